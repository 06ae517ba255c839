package store.taotao.core.pagination;

/**
 * Pagination by the index of the first item.
 *
 * @param <T> type of the items
 */
public class ItemIdxPagination<T> extends Pagination<T> {

    /**
     * Null when the request gives none; no range check is made here.
     */
    private Integer itemIdx;

    public Integer getItemIdx() {
        return itemIdx;
    }

    public void setItemIdx(final Integer itemIdx) {
        this.itemIdx = itemIdx;
    }

}
