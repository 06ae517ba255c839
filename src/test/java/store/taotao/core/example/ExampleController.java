/*
 * A sample controller that exercises each library piece. search binds a QueryParam subclass and
 * echoes its search map inside the requested page. fail throws either a coded ExceptionDTO or a
 * plain runtime exception for the exception handlers. items accepts a validated JSON body and
 * wraps its name in a page.
 */
package store.taotao.core.example;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import store.taotao.core.dto.ExceptionDTO;
import store.taotao.core.dto.Message;
import store.taotao.core.mvc.spring.controller.AbstractController;
import store.taotao.core.mvc.spring.param.QueryParam;
import store.taotao.core.mvc.spring.param.SearchParamName;
import store.taotao.core.pagination.ItemIdxPagination;
import store.taotao.core.pagination.Pagination;

/**
 * Example controller: a search, a failure and a validated body.
 */
@RestController
public class ExampleController extends AbstractController {

    /** Returns the entries of the search map in the requested page. */
    @GetMapping("/search")
    public Message<Pagination<Object>, ExceptionDTO> search(final SearchParam param) {
        // The search map's entries become the page data, showing which fields survived the null
        // and range filters; with no pagination bound the message carries no data.
        return fillMessage(param.getPagination(), new ArrayList<>(param.getSearchParam().entrySet()));
    }

    @GetMapping("/fail")
    public void fail(@RequestParam(required = false) final String code) {
        if (code != null) {
            throw new ExceptionDTO(code, "Failed with code " + code);
        }
        // Reached on any call without code; as a RuntimeException it gets ERROR_CODE from
        // ExceptionController.
        throw new IllegalStateException("Failed without code");
    }

    @PostMapping("/items")
    public Message<Pagination<String>, ExceptionDTO> items(@Valid @RequestBody final Item item) {
        // A fresh ItemIdxPagination with no index or size just wraps the single name; this runs
        // only after validation passes.
        return fillMessage(new ItemIdxPagination<>(), List.of(item.name()));
    }

    /**
     * Request parameters bind through the setters; the date editor from AbstractController parses
     * from, and an empty value becomes null.
     */
    public static class SearchParam extends QueryParam {
        @SearchParamName("EQ_NAME")
        private String name;

        @SearchParamName("GE_FROM")
        private Date from;

        /**
         * Only a two-element array survives the range check, e.g. ages=18&ages=30 binds {18, 30}.
         */
        @SearchParamName(value = "BTN_AGE", range = true)
        private Integer[] ages;

        public void setName(final String name) {
            this.name = name;
        }

        public void setFrom(final Date from) {
            this.from = from;
        }

        public void setAges(final Integer[] ages) {
            this.ages = ages;
        }
    }

    public record Item(@NotBlank String name) {
    }

}
