/*
 * Encrypts and decrypts strings with a Tink AEAD primitive. Its keyset is kept in shared
 * preferences named after the app package and is wrapped by the keystore key from KeyStoreHelper.
 * One lazily built instance is shared by the whole process; its constructor registers AEAD,
 * ensures the master key exists and loads or creates the keyset. encrypt returns Base64 text that
 * decrypt accepts, and both calls must use the same associated data.
 */
package keystore.crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;
import strings.StringDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

@RequiresApi(Build.VERSION_CODES.M)
public class TinkStringCrypter {

    private static final String prefFileName = StringDecoder.decode(new byte[]{}, "");
    private static final String keysetName = StringDecoder.decode(new byte[]{}, "");
    private static TinkStringCrypter instance;
    private final String packageName;
    private final Aead aead;


    /**
     * Synchronized, so concurrent first calls build only one instance; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized TinkStringCrypter getInstance(Context context)
            throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new TinkStringCrypter(context);
        }
        return instance;
    }

    private TinkStringCrypter(Context applicationContext) throws GeneralSecurityException, IOException {

        // Registration must happen before the keyset manager is built, so Tink can resolve AEAD
        // key templates.
        AeadConfig.register();


        packageName = applicationContext.getPackageName();

        // Makes sure the keystore key exists before the keyset manager refers to it through the
        // master key URI.
        String masterKeyAlias = KeyStoreHelper.ensureKey(KeyStoreHelper.defaultSpec);
        EncryptionSchemes.KeyScheme keyScheme = EncryptionSchemes.KeyScheme.DEFAULT;
        // The manager reads the keyset from the preference file, or creates one from the value
        // scheme template if none exists, keeping it encrypted under the keystore key.
        aead =
                new AndroidKeysetManager.Builder()
                        .withKeyTemplate(EncryptionSchemes.ValueScheme.DEFAULT.getKeyTemplate())
                        .withSharedPref(applicationContext, StringDecoder.decode(new byte[]{}, "") + applicationContext.getPackageName(), StringDecoder.decode(new byte[]{}, "") + applicationContext.getPackageName())
                        .withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + masterKeyAlias)
                        .build().getKeysetHandle()
                        .getPrimitive(Aead.class);

    }

    public String encrypt(String plainText, String associatedData) throws GeneralSecurityException {
        // Empty or null associated data is passed as null; decrypt does the same, so "" and null
        // stay interchangeable between the two calls.
        byte[] cipherText =
                aead.encrypt(
                        plainText.getBytes(StandardCharsets.UTF_8),
                        TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8));
        return Base64.encode(cipherText);
    }

    public String decrypt(String encryptedText, String associatedData) throws GeneralSecurityException {
        // The input must be Base64 text as produced by encrypt; flag 0 selects the default
        // decoding.
        byte[] cipherText = Base64.decode(encryptedText, 0);
        // Throws GeneralSecurityException if the ciphertext was altered or the associated data
        // differs from what encrypt used.
        byte[] decrypted =
                aead.decrypt(cipherText, TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8));
        ByteBuffer decryptedBuffer = ByteBuffer.wrap(decrypted);

        return StandardCharsets.UTF_8.decode(decryptedBuffer).toString();
    }

}
