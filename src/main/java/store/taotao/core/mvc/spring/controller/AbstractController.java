package store.taotao.core.mvc.spring.controller;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

import store.taotao.core.dto.ExceptionDTO;
import store.taotao.core.dto.Message;
import store.taotao.core.pagination.Pagination;

/**
 * Base controller: binds dates in {@link #getDateFormat()} and builds list responses.
 */
public abstract class AbstractController {

    /** Code of a successful message, the counterpart of {@link ExceptionController#ERROR_CODE}. */
    public static final String SUCCESS_CODE = "00000000";

    /**
     * Read each time initBinder runs, so setDateFormat affects only binders created afterwards.
     */
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";

    @InitBinder
    public void initBinder(final WebDataBinder binder) {
        // A new SimpleDateFormat per binder, since one instance must not be shared across threads;
        // true lets an empty value bind as null.
        binder.registerCustomEditor(Date.class, new CustomDateEditor(new SimpleDateFormat(dateFormat), true));
    }

    /**
     * @return a success message whose data is the page holding the data; no data when page is null
     */
    protected <T> Message<Pagination<T>, ExceptionDTO> fillMessage(final Pagination<T> page, final List<T> data) {
        final Message<Pagination<T>, ExceptionDTO> message = new Message<>();
        message.setCode(SUCCESS_CODE);
        // A null page still yields a success message, but with no data; the list is dropped.
        if (page != null) {
            // Replaces any data the page already held.
            page.setData(data);
            message.setData(page);
        }
        return message;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(final String dateFormat) {
        this.dateFormat = dateFormat;
    }

}
