package store.taotao.core.pagination;

import java.util.List;

/**
 * A page of data.
 *
 * @param <T> type of the items
 */
public abstract class Pagination<T> {

    /**
     * Null until fillMessage or a caller sets it.
     */
    private List<T> data;

    /** Items a page. */
    private Integer size;

    public List<T> getData() {
        return data;
    }

    public void setData(final List<T> data) {
        this.data = data;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(final Integer size) {
        this.size = size;
    }

}
