package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段或方法的名称
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD, ElementType.METHOD})
public @interface NamedField {
    // Primary name. Alternate names are optional extras, with none by default, and both are
    // readable at runtime.
    String value();

    /**
     * @return an alternative name of the field/method, this is an optional value.
     */
    String[] alternate() default {};
}
