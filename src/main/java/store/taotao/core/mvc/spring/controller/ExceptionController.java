/*
 * Spring calls these handlers for exceptions thrown from controllers and returns the result as the
 * response body. An ExceptionDTO keeps its own code and is echoed back. Any other runtime
 * exception gets ERROR_CODE. A failed @Valid body gets the validation code and a per-field error
 * map. All three build the reply through errorMessage, which always copies the caught exception's
 * message and class name.
 */
package store.taotao.core.mvc.spring.controller;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import store.taotao.core.dto.ExceptionDTO;
import store.taotao.core.dto.Message;
import store.taotao.core.dto.ValidateExceptionDTO;

/**
 * Turns exceptions into error messages.
 */
@RestControllerAdvice
public class ExceptionController {

    /** Code of an exception that carries none. */
    public static final String ERROR_CODE = "FFFFFFFF";

    /**
     * Default code for validation failures, which setValidateErrorCode can replace; it is used
     * both as the message code and inside the ValidateExceptionDTO.
     */
    private String validateErrorCode = "EEEEEEEE";

    @ExceptionHandler(ExceptionDTO.class)
    public Message<Object, ExceptionDTO> handlerExceptionDTO(final ExceptionDTO e) {
        return errorMessage(e.getCode(), e, e);
    }

    @ExceptionHandler(RuntimeException.class)
    public Message<Object, ExceptionDTO> handlerRuntimeException(final RuntimeException e) {
        // Passes null as the exception so the client sees only code, message and class name.
        return errorMessage(ERROR_CODE, e, null);
    }

    @ExceptionHandler(MethodArgumentNotValidException.class)
    public Message<Object, ValidateExceptionDTO> handlerMethodArgumentNotValidException(
        final MethodArgumentNotValidException e) {
        // LinkedHashMap keeps errors in reported order; a second error for the same name replaces
        // the first message but keeps its position.
        final Map<String, String> errors = new LinkedHashMap<>();
        for (final ObjectError error : e.getAllErrors()) {
            // Field errors are keyed by field path, e.g. name for the Item record; object-level
            // errors fall back to the object name.
            final String name = error instanceof FieldError fieldError ? fieldError.getField() : error.getObjectName();
            errors.put(name, error.getDefaultMessage());
        }
        return errorMessage(validateErrorCode, e, new ValidateExceptionDTO(validateErrorCode, e.getMessage(), errors));
    }

    private static <E> Message<Object, E> errorMessage(final String code, final Exception e, final E exception) {
        final Message<Object, E> message = new Message<>();
        message.setCode(code);
        message.setErrorMessage(e.getMessage());
        message.setErrorClass(e.getClass().getName());
        message.setException(exception);
        return message;
    }

    public void setValidateErrorCode(final String validateErrorCode) {
        this.validateErrorCode = validateErrorCode;
    }

}
