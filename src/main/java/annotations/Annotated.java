package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for marking classes.
 * The annotation is retained at runtime and can be queried through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Annotated {

    /**
     * Nested annotation with options for a method.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface MethodOption {

        /**
         * Indicates whether the method should be enabled.
         */
        boolean enabled() default false;

        /**
         * Provides an optional name for identifying the method.
         */
        String name() default "";
    }

    /**
     * Marker annotation for methods.
     * Used to indicate that a method has specific metadata at runtime.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface MethodMarker {
    }
}
