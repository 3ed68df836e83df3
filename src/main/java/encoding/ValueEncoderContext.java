package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Interface definition for a context that knows how to encode a single value. */
public interface ValueEncoderContext {

  /**
   * Encodes the given String value.
   */
  @NonNull ValueEncoderContext encodeString(@Nullable String value) throws IOException;

  /**
   * Encodes the given boolean value.
   */
  @NonNull ValueEncoderContext encodeBoolean(boolean value) throws IOException;


  /**
   * Encodes the given byte[] value.
   */
  @NonNull
  ValueEncoderContext encodeBytes(@NonNull byte[] bytes) throws IOException;

  /** Encodes the given int value. */
  @NonNull ValueEncoderContext encodeInt(int value) throws IOException;

  /**
   * Encodes the given float value.
   */
  @NonNull ValueEncoderContext encodeFloat(float value) throws IOException;

  /**
   * Encodes the given double value.
   */
  @NonNull ValueEncoderContext encodeDouble(double value) throws IOException;


  /**
   * Encodes the given long value.
   */
  @NonNull ValueEncoderContext encodeLong(long value) throws IOException;
}
