package norbelio.skypepi.bean;

/**
 * A language of the site: its code, name and type (english, local or alternate).
 */
public class Language {

	private String languageCode = "";
	private String languageName = "";
	private String languageType = "";

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public String getLanguageType() {
		return languageType;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}
}
