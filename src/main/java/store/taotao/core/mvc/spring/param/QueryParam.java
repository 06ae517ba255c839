/*
 * Request parameters bind into a subclass of this object: one of two pagination styles plus fields
 * annotated with SearchParamName. getSearchParam reflects over those fields and builds a map from
 * each annotation key to the field value. Null fields are skipped. A field marked range is kept
 * only when it holds a two-element array of comparable values, so badly formed ranges drop out
 * silently instead of failing.
 */
package store.taotao.core.mvc.spring.param;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import store.taotao.core.pagination.ItemIdxPagination;
import store.taotao.core.pagination.PageIdxPagination;
import store.taotao.core.pagination.Pagination;

/**
 * Query parameters: the request's pagination and the {@link SearchParamName} fields of subclasses.
 */
public class QueryParam {

    private static final Log LOG = LogFactory.getLog(QueryParam.class);

    private ItemIdxPagination<Object> itemIdxPagination;

    private PageIdxPagination<Object> pageIdxPagination;

    /**
     * @return the pagination that is set, the item index one first
     */
    public Pagination<Object> getPagination() {
        // When both paginations are bound the item index one wins; null when neither is, and
        // fillMessage then returns a message without data.
        return itemIdxPagination != null ? itemIdxPagination : pageIdxPagination;
    }

    /**
     * @return the non-null annotated fields, keyed by their {@link SearchParamName#value()}
     */
    public Map<String, Object> getSearchParam() {
        final Map<String, Object> searchParam = new HashMap<>();
        // getFieldsWithAnnotation includes superclass fields, so annotations anywhere in a
        // subclass chain are read; the result map has no defined key order.
        for (final Field field : FieldUtils.getFieldsWithAnnotation(getClass(), SearchParamName.class)) {
            fillSearchParam(searchParam, field);
        }
        return searchParam;
    }

    private void fillSearchParam(final Map<String, Object> searchParam, final Field field) {
        final SearchParamName name = field.getAnnotation(SearchParamName.class);
        try {
            // Forcing access lets private subclass fields such as SearchParam.name be read without
            // getters.
            final Object value = FieldUtils.readField(field, this, true);
            // Example: ages {18, 30} is kept as a range, while {18}, an int[] or an array holding
            // null is dropped.
            if (value != null && (!name.range() || isRange(value))) {
                searchParam.put(name.value(), value);
            }
        } catch (final IllegalAccessException e) {
            // An unreadable field is logged and left out rather than failing the whole search.
            LOG.warn("Cannot read search param " + field.getName(), e);
        }
    }

    /** A range is an array of exactly two comparable elements. */
    private static boolean isRange(final Object value) {
        return value instanceof Object[] range && range.length == 2
            && Arrays.stream(range).allMatch(Comparable.class::isInstance);
    }

    public ItemIdxPagination<Object> getItemIdxPagination() {
        return itemIdxPagination;
    }

    public void setItemIdxPagination(final ItemIdxPagination<Object> itemIdxPagination) {
        this.itemIdxPagination = itemIdxPagination;
    }

    public PageIdxPagination<Object> getPageIdxPagination() {
        return pageIdxPagination;
    }

    public void setPageIdxPagination(final PageIdxPagination<Object> pageIdxPagination) {
        this.pageIdxPagination = pageIdxPagination;
    }

}
