package norbelio.skypepi.bean;

/**
 * A language of the language master list: its name, code and type (english, local, alternate).
 */
public class Language {
	private String languageName;
	private String languageCode;
	private String languageType;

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
}
