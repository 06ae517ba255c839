/*
 * Drives the example app through MockMvc and checks the JSON that the library's pieces produce
 * together. The checks cover date binding, the search map, pagination, the three exception
 * handlers and the serializer's exclusions.
 */
package store.taotao.core.example;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

import store.taotao.core.dto.ExceptionDTO;

/**
 * Requests through the example app, so the library is joined as a web app joins it.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTest {

    @Autowired
    MockMvc mockMvc;

    @Test
    void search() throws Exception {
        // name, from and ages become EQ_NAME, GE_FROM and BTN_AGE {18, 30}; from must match the
        // yyyy-MM-dd HH:mm:ss binder format, and pageIdxPagination.pageIdx binds the nested page,
        // so data is that page whose items are single-key entry objects.
        mockMvc.perform(get("/search").param("name", "tao").param("from", "2026-01-02 03:04:05")
                .param("ages", "18", "30").param("pageIdxPagination.pageIdx", "2").param("pageIdxPagination.size", "10"))
            .andExpect(jsonPath("$.code").value("00000000"))
            .andExpect(jsonPath("$.data.pageIdx").value(2))
            .andExpect(jsonPath("$.data.data[*].EQ_NAME").value("tao"))
            .andExpect(jsonPath("$.data.data[*].GE_FROM").exists())
            .andExpect(jsonPath("$.data.data[*].BTN_AGE[1]").value(30));
    }

    @Test
    void failWithCode() throws Exception {
        // Code X travels from ExceptionDTO into both $.code and $.exception.code, while the
        // registered serializer strips stackTrace and cause.
        mockMvc.perform(get("/fail").param("code", "X"))
            .andExpect(jsonPath("$.code").value("X"))
            .andExpect(jsonPath("$.errorClass").value(ExceptionDTO.class.getName()))
            .andExpect(jsonPath("$.exception.code").value("X"))
            .andExpect(jsonPath("$.exception.stackTrace").doesNotExist())
            .andExpect(jsonPath("$.exception.cause").doesNotExist());
    }

    @Test
    void fail() throws Exception {
        // Without a code the controller throws IllegalStateException, which the generic handler
        // maps to ERROR_CODE.
        mockMvc.perform(get("/fail")).andExpect(jsonPath("$.code").value("FFFFFFFF"));
    }

    @Test
    void invalidItem() throws Exception {
        // A blank name fails @NotBlank, so the validation handler answers with its default code
        // and an errors entry keyed name.
        mockMvc.perform(post("/items").contentType(MediaType.APPLICATION_JSON).content("{\"name\": \" \"}"))
            .andExpect(jsonPath("$.code").value("EEEEEEEE"))
            .andExpect(jsonPath("$.exception.errors.name").exists());
    }

}
