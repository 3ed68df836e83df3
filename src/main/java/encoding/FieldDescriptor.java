package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Descriptor for field's of an object.
 *
 * <p>Besides a field's name, which will be used as an identifier, it can also contain
 * properties, keyed by their annotation type.
 */
public final class FieldDescriptor {
  private final String name;
  private final Map<Class<?>, Object> properties;

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** Name of the field. */
  @NonNull
  public String getName() {
    return name;
  }

  /** Searches for a property of the given class. */
  @Nullable
  public <T extends Annotation> T getProperty(@NonNull Class<T> propertyType) {
    return (T) properties.get(propertyType);
  }

  @NonNull
  public static FieldDescriptor of(@NonNull String name) {
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  @NonNull
  public static Builder builder(@NonNull String name) {
    return new Builder(name);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) obj;
    return this.name.equals(that.name) && this.properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  @NonNull
  public String toString() {
    return "FieldDescriptor{"
        + "name=" + name + ", properties=" + properties.values() + "}";
  }

  /** Builder of {@link FieldDescriptor} instances. */
  public static final class Builder {

    private final String name;
    private Map<Class<?>, Object> properties = null;

    Builder(String name) {
      this.name = name;
    }

    /** Adds the given property */
    @NonNull
    public <T extends Annotation> Builder addProperty(@NonNull T property) {
      if (properties == null) {
        properties = new HashMap<>();
      }
      properties.put(property.annotationType(), property);
      return this;
    }

    /** Creates a new {@link FieldDescriptor} from this builder's parameters. */
    @NonNull
    public FieldDescriptor build() {
      return new FieldDescriptor(
          name,
          properties == null
              ? Collections.<Class<?>, Object>emptyMap()
              : Collections.unmodifiableMap(new HashMap<>(properties)));
    }
  }
}
