/*
 * A mutable bean with setters that both response paths fill: AbstractController.fillMessage sets
 * the success code and data, while ExceptionController.errorMessage sets the code, error message,
 * error class and exception.
 */
package store.taotao.core.dto;

/**
 * Uniform response body.
 *
 * @param <T> type of the data
 * @param <E> type of the exception
 */
public class Message<T, E> {

    private String code;

    private String errorMessage;

    private String errorClass;

    private T data;

    /**
     * Null for plain runtime exceptions, which are reported by code, message and class name alone.
     */
    private E exception;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorClass() {
        return errorClass;
    }

    public void setErrorClass(final String errorClass) {
        this.errorClass = errorClass;
    }

    public T getData() {
        return data;
    }

    public void setData(final T data) {
        this.data = data;
    }

    public E getException() {
        return exception;
    }

    public void setException(final E exception) {
        this.exception = exception;
    }

}
