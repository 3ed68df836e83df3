/*
 * Holds public string constants for key parts, a token, a secret, URL pieces and three hosts. Each
 * one is computed by StringDecoder.decode once, when the class is first initialized.
 */
package app.config;

public class Constants {

	public static final String keyPrefix = strings.StringDecoder.decode(new byte[]{}, "");
	public static final String keySuffix = strings.StringDecoder.decode(new byte[]{}, "");
	public static final String token = strings.StringDecoder.decode(new byte[]{}, "");
	public static final String secret = strings.StringDecoder.decode(new byte[0], "");
	public static final String urlHost = strings.StringDecoder.decode(new byte[]{}, "");
	public static final String urlPath = strings.StringDecoder.decode(new byte[]{}, "");
	public static final String [] hosts = {
			strings.StringDecoder.decode(new byte[]{}, ""),
			strings.StringDecoder.decode(new byte[]{}, ""),
			strings.StringDecoder.decode(new byte[]{}, "")
	};
}
