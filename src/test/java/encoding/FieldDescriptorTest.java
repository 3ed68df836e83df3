/*
 * Checks that FieldDescriptor keeps annotations as properties looked up by annotation type, and
 * that build() gives a descriptor the builder's later additions do not reach. Equality depends on
 * name and properties.
 */
package encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;

public class FieldDescriptorTest {

    /**
     * RUNTIME retention is needed, or Tagged.class.getAnnotation would return null.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tag {
        int value();
    }

    @Tag(7)
    private static class Tagged {
    }

    @Test
    public void builtDescriptorKeepsItsPropertiesByAnnotationType() {
        Tag tag = Tagged.class.getAnnotation(Tag.class);
        FieldDescriptor.Builder builder = FieldDescriptor.builder("id").addProperty(tag);

        FieldDescriptor descriptor = builder.build();
        builder.addProperty(Tag.class.getAnnotation(Retention.class));

        assertEquals(7, descriptor.getProperty(Tag.class).value());
        assertNull(descriptor.getProperty(Retention.class));
        assertEquals(descriptor, FieldDescriptor.builder("id").addProperty(tag).build());
        assertNotEquals(descriptor, FieldDescriptor.of("id"));
        assertNull(FieldDescriptor.of("id").getProperty(Tag.class));
    }
}
