package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/** Knows how to encode an object of the given type to the given context. */
interface Encoder<TValue, TContext> {
  void encode(@NonNull TValue value, @NonNull TContext context) throws IOException;
}
