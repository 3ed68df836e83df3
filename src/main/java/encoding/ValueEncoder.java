package encoding;

/**
 * A value encoder is able to encode arbitrary types into an {@link ValueEncoderContext}.
 */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {

}
