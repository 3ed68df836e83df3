package encoding;

/**
 * A object encoder that encodes object instances into an {@link ObjectEncoderContext}.
 */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
