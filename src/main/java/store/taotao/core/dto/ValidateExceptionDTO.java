package store.taotao.core.dto;

import java.util.Map;

/**
 * Validation failure; errors maps each field (or object) name to its message.
 */
public class ValidateExceptionDTO extends ExceptionDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as passed, not copied, so later changes to the caller's map show through; null is
     * accepted.
     */
    private final Map<String, String> errors;

    public ValidateExceptionDTO(final String code, final String message, final Map<String, String> errors) {
        super(code, message);
        this.errors = errors;
    }

    public Map<String, String> getErrors() {
        return errors;
    }

}
