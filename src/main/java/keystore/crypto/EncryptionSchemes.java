/*
 * Two enums with one constant each; only ValueScheme has behaviour, building an AES-256-GCM key
 * template.
 */
package keystore.crypto;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.PredefinedAeadParameters;

import java.security.GeneralSecurityException;

/** The Tink key schemes TinkStringCrypter keeps its keyset with. */
public final class EncryptionSchemes {

    public enum KeyScheme {
        DEFAULT
    }

    public enum ValueScheme {
        DEFAULT;

        /**
         * Builds a fresh template on every call; creating it can throw GeneralSecurityException.
         */
        public KeyTemplate getKeyTemplate() throws GeneralSecurityException {
            return KeyTemplate.createFrom(PredefinedAeadParameters.AES256_GCM);
        }
    }
}
