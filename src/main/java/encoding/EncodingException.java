package encoding;

import androidx.annotation.NonNull;

/** Thrown when an object can't be encoded in an {@link DataEncoder}. */
public final class EncodingException extends RuntimeException {

  public EncodingException(@NonNull String message) {
    super(message);
  }

  public EncodingException(@NonNull String message, @NonNull Exception cause) {
    super(message, cause);
  }
}
