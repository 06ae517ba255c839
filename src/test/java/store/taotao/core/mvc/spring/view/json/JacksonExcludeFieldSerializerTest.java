/*
 * Tests for a Jackson serializer that leaves out named bean properties. For the serialization
 * tests it is registered for ExceptionDTO through a SimpleModule on a plain JsonMapper. The output
 * JSON is parsed back to confirm that the code remains and the excluded names are gone. Two
 * constructor tests check that the exclude list is kept as given. The last test makes
 * PropertyUtils.describe throw and expects writeValueAsString to fail with a
 * JsonProcessingException, which shows that the serializer reads properties through that call.
 */
package store.taotao.core.mvc.spring.view.json;

import static org.junit.Assert.assertThrows;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.mockito.Mockito.any;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.apache.commons.beanutils.PropertyUtils;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

import store.taotao.core.dto.ExceptionDTO;

class JacksonExcludeFieldSerializerTest {

    @Test
    void serialize() {
        // cause and stackTrace are Throwable properties of ExceptionDTO that would otherwise
        // appear in the JSON.
        final JacksonExcludeFieldSerializer<ExceptionDTO> serializer =
            new JacksonExcludeFieldSerializer<>(new String[] {"cause", "stackTrace"});
        final JsonMapper jsonMapper = new JsonMapper();
        final SimpleModule module = new SimpleModule();
        module.addSerializer(ExceptionDTO.class, serializer);
        // The module must be registered before writing; otherwise Jackson would use its default
        // bean serializer for ExceptionDTO.
        jsonMapper.registerModule(module);

        final ExceptionDTO exceptionDTO = new ExceptionDTO("test", "test");

        // Serialization completes, and the JSON keeps the code but not the excluded properties.
        assertDoesNotThrow(() -> jsonMapper.writeValueAsString(exceptionDTO));
        // The output is parsed back into a tree so the assertions test JSON structure rather than
        // string fragments.
        final JsonNode json = assertDoesNotThrow(() -> jsonMapper.readTree(jsonMapper.writeValueAsString(exceptionDTO)));
        assertEquals("test", json.path("code").asText(), "code 与预期不符");
        assertFalse(json.has("stackTrace") || json.has("cause"), "stackTrace 和 cause 应被排除");
    }

    @Test
    void constructor0() {
        final JacksonExcludeFieldSerializer<ExceptionDTO> serializer = new JacksonExcludeFieldSerializer<>();
        // The no-argument constructor is paired with the setter; an empty array gives length 0.
        serializer.setExcludeFields(new String[] {});
        assertNotNull(serializer, "serializer 不应为空");
        assertEquals(0, serializer.getExcludeFields().length, "excludeFields 的长度与期望不符");
    }

    @Test
    void constructor1() {
        final JacksonExcludeFieldSerializer<ExceptionDTO> serializer =
            new JacksonExcludeFieldSerializer<>(new String[] {"cause", "stackTrace"});
        // Two names in, two names out: the array is stored at full length.
        assertEquals(2, serializer.getExcludeFields().length, "excludeFields 的长度与期望不符");
    }

    @Test
    void serializeDescribeError() throws Exception {
        final IllegalAccessException e = new IllegalAccessException();

        // Inside this block every static PropertyUtils call is mocked, and the stub below makes
        // describe throw for any ExceptionDTO.
        try (final MockedStatic<PropertyUtils> propertyUtilsMockedStatic = mockStatic(PropertyUtils.class)) {
            when(PropertyUtils.describe(any(ExceptionDTO.class)))
                .thenThrow(e);

            final JacksonExcludeFieldSerializer<ExceptionDTO> serializer =
                new JacksonExcludeFieldSerializer<>(new String[] {"cause", "stackTrace"});
            final JsonMapper jsonMapper = new JsonMapper();
            final SimpleModule module = new SimpleModule();
            module.addSerializer(ExceptionDTO.class, serializer);
            jsonMapper.registerModule(module);

            final ExceptionDTO exceptionDTO = new ExceptionDTO("test", "test");

            // This is JUnit 4's assertThrows with the message first; it also accepts subclasses of
            // JsonProcessingException, so any wrapping Jackson failure type passes.
            assertThrows("应该抛出 JsonProcessingException 异常", JsonProcessingException.class, () -> jsonMapper.writeValueAsString(exceptionDTO));
        }

    }

}
