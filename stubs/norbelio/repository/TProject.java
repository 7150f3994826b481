// Stand-in for the host framework's project layer (norbelio.repository.TProject): its configuration
// folders (beside ttconfig.properties, as TtConfig has them) and its translatable strings. The strings
// are those of strings/template.res; a language's alternates are in strings/strings.core.<language>.res.
// Each line of these files is original:alternate:source file, with \n, \: and \\ escaped.
package norbelio.repository;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import norbelio.misc.TtConfig;

public class TProject {
	private static final String PREFIX = "strings.core.";
	private static final String SUFFIX = ".res";

	public TProject(String name) {
	}

	public String configDirectory(String folder, boolean mustExist) {
		return TtConfig.cfgFilename(folder, "");
	}

	public String configFilename(String folder, String file, boolean mustExist) {
		return TtConfig.cfgFilename(folder, file);
	}

	/** The languages that have a strings file. */
	public Iterable<String> getLanguages() {
		List<String> languages = new ArrayList<String>();
		String[] files = new File(configDirectory("strings", false)).list();
		if (files != null) {
			for (String file : files) {
				if (file.startsWith(PREFIX) && file.endsWith(SUFFIX)) {
					languages.add(file.substring(PREFIX.length(), file.length() - SUFFIX.length()));
				}
			}
		}
		return languages;
	}

	/** The strings of the template, each with its alternates in the languages that have a strings file. */
	public Iterable<DDString> getStrings() {
		Map<String, DDString> strings = new LinkedHashMap<String, DDString>();
		for (String[] line : read(configFilename("strings", "template.res", false))) {
			strings.put(line[0], new DDString(line[0]));
		}
		for (String language : getLanguages()) {
			for (String[] line : read(configFilename("strings", PREFIX + language + SUFFIX, false))) {
				DDString string = strings.get(line[0]);
				if (string != null && !line[1].isEmpty()) string.setAlternate(language, line[1]);
			}
		}
		return strings.values();
	}

	public DDString getString(String label) {
		for (DDString string : getStrings()) {
			if (string.getString().equals(label)) return string;
		}
		return null;
	}

	/** The lines of a strings file, each split at its unescaped colons and unescaped. */
	private static List<String[]> read(String filename) {
		List<String[]> lines = new ArrayList<String[]>();
		File file = new File(filename);
		if (!file.isFile()) return lines;
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				List<String> fields = new ArrayList<String>();
				StringBuilder field = new StringBuilder();
				for (int i = 0; i < line.length(); i++) {
					char c = line.charAt(i);
					if (c == '\\' && i + 1 < line.length()) {
						c = line.charAt(++i);
						field.append(c == 'n' ? '\n' : c);
					} else if (c == ':') {
						fields.add(field.toString());
						field.setLength(0);
					} else {
						field.append(c);
					}
				}
				fields.add(field.toString());
				if (fields.size() >= 2) lines.add(new String[] { fields.get(0), fields.get(1) });
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the strings " + filename, e);
		}
		return lines;
	}
}
