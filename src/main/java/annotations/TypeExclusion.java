package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for specifying excluded types.
 * This annotation is retained at runtime and targets an annotation type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface TypeExclusion {

    /**
     * Array of classes that are to be excluded.
     * If no classes are specified, defaults to an empty array.
     */
    Class<?>[] excludedTypes() default {};
}
