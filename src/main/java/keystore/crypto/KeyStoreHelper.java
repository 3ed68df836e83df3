/*
 * Keeps a 256-bit encrypt/decrypt key in a keystore whose provider name is decoded at run time.
 * Callers pass a KeyGenParameterSpec, usually defaultSpec, to ensureKey. It checks the spec, asks
 * keyExists whether the alias is present and calls generateKey only when it is not, then returns
 * the alias. All state is static and is fixed when the class loads.
 */
package keystore.crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import strings.StringDecoder;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

/** Encapsulates selection of specific master keys in Android Keystore. */
@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeyStoreHelper {

  /**
   * createSpec writes this size into every spec it builds, and validateSpec requires it, so a spec
   * with any other size is rejected before the keystore is touched.
   */
  private static final int keySizeBits = 256;
  private static String keystoreProvider = StringDecoder.decode(new byte[]{}, "");

  static final String masterKeyAlias = StringDecoder.decode(new byte[]{}, "");

  static String defaultAlias = StringDecoder.decode(new byte[]{}, "");

  /**
   * Built once during class initialisation, so its alias, block mode and padding strings are
   * decoded at that point.
   */
  @NonNull public static final KeyGenParameterSpec defaultSpec = createSpec(StringDecoder.decode(new byte[]{}, ""));

  @NonNull
  private static KeyGenParameterSpec createSpec(@NonNull String resultAlias) {
    // Purposes form a bit mask: encrypt (1) | decrypt (2) = 3, the value that validateSpec checks
    // for.
    return new KeyGenParameterSpec.Builder(
            resultAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(StringDecoder.decode(new byte[]{}, ""))
            .setEncryptionPaddings(StringDecoder.decode(new byte[]{}, ""))
            .setKeySize(keySizeBits)
            .build();
  }

  @NonNull
  private static KeyGenParameterSpec createDefaultSpec() {
    return createSpec(defaultAlias);
  }

  /**
   * Loads or creates the master key in the Android Keystore.
   *
   * @return The keystore alias of the key.
   */
  @NonNull
  public static String ensureKey(@NonNull KeyGenParameterSpec spec)
          throws GeneralSecurityException, IOException {
    // Validation runs first, so a bad spec throws IllegalArgumentException before the keystore is
    // loaded or any key is generated.
    validateSpec(spec);
    // Generate the key only if the alias is not in the keystore yet
    if (!keyExists(spec.getKeystoreAlias())) {
      generateKey(spec);
    }
    // The alias is returned whether the key was just created or already existed, so repeated calls
    // leave the keystore unchanged after the first.
    return spec.getKeystoreAlias();
  }

  private static void validateSpec(KeyGenParameterSpec spec) {
    // Only 256-bit keys are accepted
    if (spec.getKeySize() != keySizeBits) {
      throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + spec.getKeySize() + StringDecoder.decode(new byte[]{}, ""));
    }
    if (spec.getBlockModes().equals(new String[] {StringDecoder.decode(new byte[]{}, "")})) {
      throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(spec.getBlockModes()));
    }
    // Encrypt and decrypt purposes must both be set.
    if (spec.getPurposes() != 3) {
      // Example: a spec with only the encrypt purpose gives 1, which is not 3, and that number
      // ends the exception message.
      throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + spec.getPurposes());
    }
    if (spec.getEncryptionPaddings()
            .equals(new String[] {StringDecoder.decode(new byte[]{}, "")})) {
      throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(spec.getEncryptionPaddings()));
    }
  }

  private static void generateKey(@NonNull KeyGenParameterSpec spec)
          throws GeneralSecurityException {
    // Uses the same provider as keyExists, so a key generated here is found by the next existence
    // check.
    KeyGenerator keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, ""), keystoreProvider);
    // Initialising with the spec makes the generated key be stored under the spec's alias inside
    // that keystore.
    keyGenerator.init(spec);
    keyGenerator.generateKey();
  }

  private static boolean keyExists(@NonNull String alias) throws GeneralSecurityException, IOException {
    KeyStore keyStore = KeyStore.getInstance(keystoreProvider);
    // A KeyStore from getInstance must be loaded before it can be queried; a null parameter loads
    // it without a stream or password.
    keyStore.load(null);
    return keyStore.containsAlias(alias);
  }
}
