/*
 * Unit tests for ExceptionController's three handlers, each called directly with an exception and
 * checked through the Message it returns. An ExceptionDTO passes its own code, message and class
 * name through, and a plain RuntimeException yields code "FFFFFFFF". A failed argument validation
 * yields whatever code was configured through setValidateErrorCode. No Spring context is started,
 * so only the handler logic is exercised.
 */
package store.taotao.core.mvc.spring.controller;

import static org.apache.commons.lang3.RandomStringUtils.randomAlphabetic;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.powermock.api.mockito.PowerMockito.mock;
import static org.powermock.api.mockito.PowerMockito.when;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;

import store.taotao.core.dto.ExceptionDTO;
import store.taotao.core.dto.Message;
import store.taotao.core.dto.ValidateExceptionDTO;

class ExceptionControllerTest {

    /**
     * Under JUnit's default per-method lifecycle a fresh controller is built for each test, so the
     * validate code set in one test does not leak into the others.
     */
    ExceptionController exceptionController = new ExceptionController();

    @Test
    void handlerExceptionDTO() {
        final String code = randomAlphabetic(12);
        final String message = randomAlphabetic(64);
        final ExceptionDTO exception = new ExceptionDTO(code, message);
        final Message<Object, ExceptionDTO> dtoMessage = exceptionController.handlerExceptionDTO(exception);

        assertEquals(code, dtoMessage.getCode(), "code 与预期不符");
        assertEquals(message, dtoMessage.getErrorMessage(), "errorMessage 与预期不符");
        // errorClass is expected to be the fully qualified name of the exception's runtime class,
        // here ExceptionDTO.
        assertEquals(exception.getClass().getName(), dtoMessage.getErrorClass(), "errorClass 与预期不符");
    }

    @Test
    void handlerRuntimeException() {
        final String message = randomAlphabetic(64);
        final RuntimeException exception = new RuntimeException(message);
        final Message<Object, ExceptionDTO> dtoMessage = exceptionController.handlerRuntimeException(exception);
        // Only the code is asserted; the random message is there so the exception is not empty.
        assertEquals("FFFFFFFF", dtoMessage.getCode(), "code 与预期不符");
    }

    @Test
    void handlerMethodArgumentNotValidException() {
        final ObjectError objectError = new ObjectError("a", "测试用错误消息");
        // The exception is mocked rather than constructed, and its Throwable getters are stubbed
        // to return non-null values, including one ObjectError from getAllErrors, so the handler
        // has concrete data to read.
        final MethodArgumentNotValidException exception = mock(MethodArgumentNotValidException.class);
        when(exception.getSuppressed()).thenReturn(new Throwable[] {exception});
        when(exception.getMessage()).thenReturn("测试用错误消息");
        when(exception.getStackTrace()).thenReturn(new StackTraceElement[] {});
        when(exception.getCause()).thenReturn(new ExceptionDTO("c", "cc"));
        when(exception.getAllErrors()).thenReturn(Collections.singletonList(objectError));

        // A distinctive value makes the assertion prove the handler uses the configured code
        // rather than a built-in one.
        exceptionController.setValidateErrorCode("CCCCCCCC");

        final Message<Object, ValidateExceptionDTO> dtoMessage = exceptionController.handlerMethodArgumentNotValidException(exception);
        assertEquals("CCCCCCCC", dtoMessage.getCode(), "code 与预期不符");
    }

}
