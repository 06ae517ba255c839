/*
 * Unit tests for AbstractController, each built as an empty anonymous subclass so the abstract
 * base can be instantiated with no behaviour overridden. They check that fillMessage returns a
 * message with success code "00000000" carrying the very same page reference, null included. They
 * also check that initBinder accepts a binder over a QueryParam without error and that the date
 * format property round-trips.
 */
package store.taotao.core.mvc.spring.controller;

import static org.apache.commons.lang3.RandomStringUtils.randomAlphabetic;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.web.bind.WebDataBinder;

import store.taotao.core.dto.ExceptionDTO;
import store.taotao.core.dto.Message;
import store.taotao.core.mvc.spring.param.QueryParam;
import store.taotao.core.pagination.ItemIdxPagination;
import store.taotao.core.pagination.Pagination;

class AbstractControllerTest {

    /**
     * Runs twice, once with a real ItemIdxPagination and once with a null page, so fillMessage
     * must tolerate null and hand it back unchanged.
     */
    @ParameterizedTest
    @CsvSource({"true", "false"})
    void fillMessage(final boolean withPage) {
        // An empty list is enough because only reference identity is compared, never contents.
        final List<String> data = Collections.emptyList();
        final AbstractController controller = new AbstractController() {};

        assertDoesNotThrow(() -> {
            Pagination<String> page = null;
            if (withPage) {
                page = new ItemIdxPagination<>();
                page.setData(data);
            }

            final Message<Pagination<String>, ExceptionDTO> message = controller.fillMessage(page, data);
            assertNotNull(message, "message 不应为空");
            assertEquals("00000000", message.getCode(), "code 与预期不符");
            // assertSame compares references, so in the withPage=false run both sides are null and
            // the check still passes.
            assertSame(page, message.getData(), "data 与预期不符");
            if (withPage) {
                assertSame(data, page.getData(), "page 的 data 与预期不符");
            }
        }, "不应抛出任何异常");
    }

    @Test
    void initBinder() {
        // Only the absence of an exception is asserted; the binder's resulting configuration is
        // not inspected.
        final WebDataBinder binder = new WebDataBinder(new QueryParam());
        final AbstractController controller = new AbstractController() {};

        assertDoesNotThrow(() -> controller.initBinder(binder), "Controller initBinder 时不应抛出任何异常");
    }

    @Test
    void testNormal() {
        // Twenty-four random letters make an accidental match with any default format practically
        // impossible.
        final String dateFormat = randomAlphabetic(24);
        final AbstractController controller = new AbstractController() {};
        controller.setDateFormat(dateFormat);
        assertEquals(dateFormat, controller.getDateFormat(), "dateFormat 与预期不符");
    }

}
