/*
 * Holds one site language's id, name, code, type and translation as strings, each set separately.
 */
package norbelio.skypepi.bean;

/**
 * A language of the site: its name, code and type (local or alternate), and the site's translation of it.
 */
public class Language {
	/**
	 * All fields start as empty strings, so a getter returns null only if a setter stored null.
	 */
	private String languageId = "";
	private String languageName = "";
	private String languageCode = "";
	private String languageType = "";
	private String languageTranslation = "";

	public String getLanguageId() {
		return languageId;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getLanguageType() {
		return languageType;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}

	public String getLanguageTranslation() {
		return languageTranslation;
	}

	public void setLanguageTranslation(String languageTranslation) {
		this.languageTranslation = languageTranslation;
	}
}
