package store.taotao.core.mvc.spring.param;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Key of a {@link QueryParam} field in the search map.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SearchParamName {

    /** The key in the search map. */
    String value();

    /** The field is a two-element array {lower, upper}. */
    boolean range() default false;

}
