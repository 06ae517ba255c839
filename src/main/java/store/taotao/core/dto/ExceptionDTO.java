/*
 * Holds a code, fixed once in the constructor, beside the message; ExceptionController copies that
 * code into the error response it builds.
 */
package store.taotao.core.dto;

/**
 * Unchecked exception that carries an error code.
 */
public class ExceptionDTO extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String code;

    public ExceptionDTO(final String code, final String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
