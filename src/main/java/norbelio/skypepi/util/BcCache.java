/*
 * Loads bccache.properties from the class path once, on first use, and serves its settings,
 * decrypting those stored encrypted. A missing file leaves an empty set, and an unreadable one is
 * logged first. Either way each lookup then gives null, and the file is not read again.
 */
package norbelio.skypepi.util;

import java.io.InputStream;
import java.util.Properties;

import norbelio.misc.StringEncrypter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The portal's settings, read once from bccache.properties on the class path.
 */
public class BcCache {
	static Logger logger = LoggerFactory.getLogger(BcCache.class);

	private static Properties properties;

	/**
	 * getProperty calls this on every lookup. Because it is synchronized, concurrent first calls
	 * load the file only once, and the field is set before any read.
	 */
	public static synchronized void initialiseIfNecessary() {
		if (properties != null) return;
		Properties loaded = new Properties();
		try (InputStream in = BcCache.class.getResourceAsStream("/bccache.properties")) {
			if (in != null) loaded.load(in);
		} catch (Exception e) {
			logger.error("initialiseIfNecessary - " + e.fillInStackTrace());
		}
		// Assigned even after a failure, so a file that failed to load is not retried, and
		// whatever was loaded before the error is kept.
		properties = loaded;
	}

	public static String getProperty(String name) {
		initialiseIfNecessary();
		return properties.getProperty(name);
	}

	/** A setting kept encrypted with StringEncrypter, decrypted. */
	public static String getDecryptedProperty(String name) {
		String value = getProperty(name);
		// An unset setting gives null without trying to decrypt. A value that fails to decrypt is
		// logged and also gives null, so callers cannot tell the two cases apart.
		if (value == null) return null;
		try {
			return new StringEncrypter().decrypt(value);
		} catch (StringEncrypter.EncryptionException e) {
			logger.error("getDecryptedProperty(" + name + ") - " + e.fillInStackTrace());
			return null;
		}
	}
}
