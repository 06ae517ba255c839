/*
 * A Jackson serializer that turns the bean into a map of its readable properties with
 * PropertyUtils.describe. It removes each excluded name and lets the provider write the remaining
 * map with its default serializers. Property names come from getters, so excluded names must match
 * getter-derived names such as stackTrace.
 */
package store.taotao.core.mvc.spring.view.json;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Writes a bean's properties, leaving out the excluded ones.
 *
 * @param <T> type of the bean
 */
public class JacksonExcludeFieldSerializer<T> extends JsonSerializer<T> {

    /**
     * Empty by default, so the no-argument constructor writes every property.
     */
    private String[] excludeFields = {};

    public JacksonExcludeFieldSerializer() {
    }

    public JacksonExcludeFieldSerializer(final String[] excludeFields) {
        this.excludeFields = excludeFields;
    }

    @Override
    public void serialize(final T value, final JsonGenerator gen, final SerializerProvider serializers)
        throws IOException {
        final Map<String, Object> properties;
        try {
            properties = PropertyUtils.describe(value);
        } catch (final IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // Reflection failures are rethrown as a JsonMappingException tied to the generator, so
            // they surface as ordinary Jackson errors.
            throw JsonMappingException.from(gen, "Cannot read the properties of " + value.getClass().getName(), e);
        }
        // Names absent from the map are ignored by remove.
        for (final String field : excludeFields) {
            properties.remove(field);
        }
        serializers.defaultSerializeValue(properties, gen);
    }

    public String[] getExcludeFields() {
        return excludeFields;
    }

    public void setExcludeFields(final String[] excludeFields) {
        this.excludeFields = excludeFields;
    }

}
