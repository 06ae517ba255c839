package store.taotao.core.example;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

import store.taotao.core.dto.ExceptionDTO;
import store.taotao.core.mvc.spring.controller.ExceptionController;
import store.taotao.core.mvc.spring.view.json.JacksonExcludeFieldSerializer;

/**
 * Example web app that uses the library; serves {@link ExampleController} on localhost:8080.
 */
@SpringBootApplication
@Import(ExceptionController.class)
public class ExampleApplication {

    public static void main(final String[] args) {
        // Starting the app also picks up ExampleController from this package.
        SpringApplication.run(ExampleApplication.class, args);
    }

    /** Leaves the stack trace and cause out of every serialized ExceptionDTO. */
    @Bean
    public Module exceptionModule() {
        // As a Module bean it is added to the Spring Boot ObjectMapper; without it, serialized
        // exceptions would carry stackTrace and cause, which failWithCode rejects.
        return new SimpleModule().addSerializer(ExceptionDTO.class,
            new JacksonExcludeFieldSerializer<>(new String[] {"cause", "stackTrace"}));
    }

}
