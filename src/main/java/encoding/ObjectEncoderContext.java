package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Context that knows how to encode a java object to a specific format.
 */
public interface ObjectEncoderContext {

  /**
   * Adds the given field.
   *
   * @param field  the field
   * @param value  the field value
   */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor field, @Nullable Object value)
      throws IOException;

  /**
   * Adds the given double field.
   *
   * @param field  the field
   * @param value  the field value
   */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor field, double value) throws IOException;

  /**
   * Adds the given float field.
   *
   * @param field  the field
   * @param value  the field value
   */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor field, float value) throws IOException;

  /**
   * Adds the given int field.
   *
   * @param field  the field
   * @param value  the field value
   */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor field, int value) throws IOException;

  /**
   * Adds the given long field.
   *
   * @param field  the field
   * @param value  the field value
   */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor field, long value) throws IOException;

  /**
   * Adds the given boolean field.
   *
   * @param field  the field
   * @param value  the field value
   */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor field, boolean value) throws IOException;

  /**
   * Returns a context for the nested value of the given field.
   *
   * @param field  the field
   */
  @NonNull
  ObjectEncoderContext nested(@NonNull FieldDescriptor field) throws IOException;

  @NonNull
  ObjectEncoderContext encodeNested(@Nullable Object value) throws IOException;

  @NonNull
  ObjectEncoderContext beginObject(@NonNull String name) throws IOException;

  /**
   * Adds the given field.
   *
   * @param fieldName  the field name
   * @param value  the field value
   */
  @Deprecated
  @NonNull
  ObjectEncoderContext putBoolean(@NonNull String fieldName, boolean value) throws IOException;

  /**
   * Adds the given field.
   *
   * @param fieldName  the field name
   * @param value  the field value
   */
  @Deprecated
  @NonNull
  ObjectEncoderContext putInt(@NonNull String fieldName, int value) throws IOException;

  /**
   * Adds the given field.
   *
   * @param fieldName  the field name
   * @param value  the field value
   */
  @Deprecated
  @NonNull
  ObjectEncoderContext putLong(@NonNull String fieldName, long value) throws IOException;

  /**
   * Adds the given field.
   *
   * @param fieldName  the field name
   * @param value  the field value
   */
  @Deprecated
  @NonNull
  ObjectEncoderContext putDouble(@NonNull String fieldName, double value) throws IOException;

  /**
   * Adds the given field.
   *
   * @param fieldName  the field name
   * @param obj  the field value
   */
  @Deprecated
  @NonNull
  ObjectEncoderContext putObject(@NonNull String fieldName, @Nullable Object obj)
      throws IOException;
}
