/*
 * Tests for QueryParam's pagination accessors and for getSearchParam, which gathers fields marked
 * with SearchParamName into a map keyed by the annotation value. StubQueryParam declares fields
 * for single values, a plain array, a well-formed two-element range and three malformed ranges.
 * Only some of them are given values, and the expected key set shows which cases end up in the
 * map. A further test forces FieldUtils.readField to throw and checks that the private
 * fillSearchParam absorbs the failure instead of propagating it.
 */
package store.taotao.core.mvc.spring.param;

import static org.apache.commons.lang3.RandomStringUtils.randomAlphabetic;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

import store.taotao.core.pagination.ItemIdxPagination;
import store.taotao.core.pagination.PageIdxPagination;

class QueryParamTest {

    @Test
    void testNormal() {
        final QueryParam queryParam = new QueryParam();

        final ItemIdxPagination itemIdxPagination = new ItemIdxPagination();
        queryParam.setItemIdxPagination(itemIdxPagination);
        assertEquals(itemIdxPagination, queryParam.getItemIdxPagination(), "itemIdxPagination 的取值与期望不符");
        // While the item-index pagination is set, getPagination returns that same object.
        assertEquals(itemIdxPagination, queryParam.getPagination(), "pagination 的取值与期望不符");

        // Cleared so the next getPagination assertion can only be satisfied by the page-index
        // pagination.
        queryParam.setItemIdxPagination(null);

        final PageIdxPagination pageIdxPagination = new PageIdxPagination();
        queryParam.setPageIdxPagination(pageIdxPagination);
        assertEquals(pageIdxPagination, queryParam.getPageIdxPagination(), "pageIdxPagination 的取值与期望不符");
        assertEquals(pageIdxPagination, queryParam.getPagination(), "pagination 的取值与期望不符");
    }

    @Test
    void testGetSearchParam() {
        final StubQueryParam queryParam = new StubQueryParam();

        final String strParam = randomAlphabetic(12);
        queryParam.setStrParam(strParam);

        final Integer intParam = RandomUtils.nextInt();
        queryParam.setIntParam(intParam);

        // The low bound is drawn from 10..19 and the high bound from 100..199, so the pair always
        // has exactly two elements with the first below the second.
        final Integer[] intRange = {
            RandomUtils.nextInt(10, 20),
            RandomUtils.nextInt(100, 200)
        };
        queryParam.setIntRange(intRange);

        final Map<String, Object> searchParam = queryParam.getSearchParam();
        assertEquals(strParam, searchParam.get("EQ_STR_PARAM"), "strParam 与预期值不符");
        assertEquals(intParam, searchParam.get("EQ_INT_PARAM"), "intParam 与预期值不符");
        // assertSame shows the array itself is stored in the map, not a copy.
        assertSame(intRange, searchParam.get("BTN_INT_PARAM"), "intRange 与预期值不符");
        // Null fields and malformed ranges are left out.
        assertEquals(Set.of("EQ_STR_PARAM", "EQ_INT_PARAM", "BTN_INT_PARAM"), searchParam.keySet(), "searchParam 的键与预期不符");
    }

    @Test
    void testFillSearchParamError() throws IllegalAccessException {
        final StubQueryParam queryParam = new StubQueryParam();
        // The Field is looked up before mockStatic takes over FieldUtils, because inside the try
        // block its static methods are mocked.
        final Field field = FieldUtils.getField(StubQueryParam.class, "strParam", true);

        // Try-with-resources closes the static mock, restoring the real FieldUtils for every other
        // test.
        try (final MockedStatic<FieldUtils> fieldUtils = mockStatic(FieldUtils.class)) {
            // Any readField(Field, Object, boolean) call now throws a checked
            // IllegalAccessException.
            fieldUtils.when(
                () -> FieldUtils.readField(any(Field.class), any(Object.class), any(boolean.class))
            ).thenThrow(new IllegalAccessException());

            final Map<String, Object> searchParam = new HashMap<>();

            // fillSearchParam is private, so it is called reflectively with forceAccess true; an
            // exception escaping it would come back wrapped by MethodUtils and fail the assertion.
            assertDoesNotThrow(() -> MethodUtils.invokeMethod(queryParam, true, "fillSearchParam", searchParam, field),
                "fillSearchParam 内的异常应都被处理");
        }
    }

    /**
     * Subclass whose annotated fields cover the cases getSearchParam must sort out; the three
     * error fields have initializers so they are non-null yet malformed.
     */
    static class StubQueryParam extends QueryParam {
        @SearchParamName("EQ_STR_PARAM")
        private String strParam;

        @SearchParamName("EQ_INT_PARAM")
        private Integer intParam;

        /**
         * Left null in testGetSearchParam, so IN_INT_PARAM must not appear in the map.
         */
        @SearchParamName("IN_INT_PARAM")
        private Integer[] intArray;

        @SearchParamName(value = "BTN_INT_PARAM", range = true)
        private Integer[] intRange;

        /**
         * Marked as a range but holds a single Integer, not an array.
         */
        @SearchParamName(value = "ERR_INT_PARAM0", range = true)
        private Integer intErrRange0 = 10;

        /**
         * A one-element array cannot supply both bounds of a range.
         */
        @SearchParamName(value = "ERR_INT_PARAM1", range = true)
        private Integer[] intErrRange1 = {10};

        /**
         * Has two elements, but they are QueryParam objects rather than numbers.
         */
        @SearchParamName(value = "ERR_RANGE", range = true)
        private QueryParam[] errRange = {new QueryParam(), new QueryParam()};

        public String getStrParam() {
            return strParam;
        }

        public void setStrParam(final String strParam) {
            this.strParam = strParam;
        }

        public Integer getIntParam() {
            return intParam;
        }

        public void setIntParam(final Integer intParam) {
            this.intParam = intParam;
        }

        public Integer[] getIntArray() {
            return intArray;
        }

        public void setIntArray(final Integer[] intArray) {
            this.intArray = intArray;
        }

        public Integer[] getIntRange() {
            return intRange;
        }

        public void setIntRange(final Integer[] intRange) {
            this.intRange = intRange;
        }
    }

}
