// Stand-in for the host framework's translatable string (norbelio.repository.DDString): a string of a
// project layer and its alternates by language.
package norbelio.repository;

import java.util.HashMap;
import java.util.Map;

public class DDString {
	private final String string;
	private final Map<String, String> alternates = new HashMap<String, String>();

	public DDString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	void setAlternate(String language, String alternate) {
		alternates.put(language, alternate);
	}

	/** The string in that language, "" where it has none. */
	public String getAlternate(String language) {
		String alternate = alternates.get(language);
		return alternate == null ? "" : alternate;
	}
}
