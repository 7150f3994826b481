// Stand-in for the host framework's configuration (norbelio.misc.TtConfig): the internal login and
// the configuration folders, from ttconfig.properties on the class path. The folders ("conf",
// "conf-local", ...) lie beside that file.
package norbelio.misc;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import norbelio.repository.RepositoryException;

public class TtConfig {
	private static Properties settings;

	static synchronized Properties settings() {
		if (settings == null) {
			settings = new Properties();
			try (InputStream in = TtConfig.class.getResourceAsStream("/ttconfig.properties")) {
				if (in != null) settings.load(in);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read ttconfig.properties", e);
			}
		}
		return settings;
	}

	public static String getInternalLoginName() {
		return settings().getProperty("internalLoginName");
	}

	public static String getInternalLoginPassword() {
		return settings().getProperty("internalLoginPassword");
	}

	private static File configDirectory() {
		try {
			return new File(TtConfig.class.getResource("/ttconfig.properties").toURI()).getParentFile();
		} catch (Exception e) {
			throw new IllegalStateException("No configuration folder", e);
		}
	}

	public static String cfgFilename(String folder, String name) {
		return findConfigFile(folder, name).getPath();
	}

	public static String cfgLocalDirectory(String name) throws RepositoryException {
		return cfgFilename("conf-local", name);
	}

	public static File findConfigFile(String folder, String name) {
		return new File(new File(configDirectory(), folder), name);
	}
}
