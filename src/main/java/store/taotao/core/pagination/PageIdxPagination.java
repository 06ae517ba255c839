package store.taotao.core.pagination;

/**
 * Pagination by the index of the page.
 *
 * @param <T> type of the items
 */
public class PageIdxPagination<T> extends Pagination<T> {

    /**
     * Null when the request gives none; no range check is made here.
     */
    private Integer pageIdx;

    public Integer getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(final Integer pageIdx) {
        this.pageIdx = pageIdx;
    }

}
