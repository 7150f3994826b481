// Stand-in for the host framework's string encryption (norbelio.misc.StringEncrypter): AES with a
// key from the setting encryptionKey of ttconfig.properties, Base64 text that is safe in a URL.
package norbelio.misc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringEncrypter {

	public static class EncryptionException extends Exception {
		private static final long serialVersionUID = 1L;

		public EncryptionException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	private final SecretKeySpec key;

	public StringEncrypter() throws EncryptionException {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest(TtConfig.settings().getProperty("encryptionKey", "").getBytes(StandardCharsets.UTF_8));
			key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
		} catch (Exception e) {
			throw new EncryptionException("No encryption key", e);
		}
	}

	public String encrypt(String text) throws EncryptionException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.getUrlEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new EncryptionException("Cannot encrypt", e);
		}
	}

	public String decrypt(String text) throws EncryptionException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getUrlDecoder().decode(text.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new EncryptionException("Cannot decrypt", e);
		}
	}
}
