package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Writer;

/**
 * Responsible to encode a java object using a given writer.
 */
public interface DataEncoder {

  /**
   * Encodes the given object
   *
   * @param object the object to encode
   * @param writer the destination where to write the object
   * @throws IOException if the writer throws an IOException
   */
  void encode(@NonNull Object object, @NonNull Writer writer) throws IOException;

  /**
   * Encodes the given object into a String and returns it.
   *
   * @param object the object to encode
   */
  @NonNull String encodeToString(@NonNull Object object);
}
