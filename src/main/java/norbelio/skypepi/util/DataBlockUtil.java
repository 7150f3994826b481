/*
 * Holds the fixed names under which the portal keeps its values. SESSION_VARIABLE names per-user
 * session values, and CONTEXT_VARIABLE names values shared in the servlet context. LANGUAGE_TYPE
 * names a site's three language slots, each with the BcCache setting that names that language.
 * Each constant carries a string, returned by getName, that is separate from the constant's own
 * name, so the two can differ only in spelling and case.
 */
package norbelio.skypepi.util;

/**
 * Names of the values the portal keeps in the session and in the servlet context.
 */
public class DataBlockUtil {

	public enum SESSION_VARIABLE {
		SIGN_ON_ID("signOnId"),
		SIGN_ON_USER_NAME("signOnUserName"),
		SIGN_ON_FULL_NAME("signOnFullName"),
		SIGN_ON_USER_ROLE("signOnUserRole"),
		PERSON("person"),
		IS_LOGGED("isLogged"),
		IS_LOGGED_PARENT("isLoggedParent"),
		IS_LOGGED_ADMIN("isLoggedAdmin"),
		FIRSTTIME_LOGGED("firstTimeLogged"),
		CHANGE_PASSWORD_REQUIRED("changePasswordRequired"),
		CHILDREN("children"),
		ENROLMENTS("enrolments"),
		ENROLMENT_AMOUNT("enrolmentAmount"),
		COURSE_ID("courseId"),
		COC_ACCEPTED("cocAccepted"),
		FEE_SELECTION("feeSelection"),
		FORUM_LINK("forumLink"),
		LANGUAGE("language"),
		TRANSLATE_LANG_SELECTED("translateLangSelected"),
		PLACEMENT_EVENTS("placementEvents"),
		SITE_ID("siteId"),
		SITE_SERVERNAME("siteServerName"),
		TO_URL("toUrl");

		private final String name;

		SESSION_VARIABLE(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public enum CONTEXT_VARIABLE {
		SITE_LANGUAGES("siteLanguages"),
		SITE_ENDPOINT("siteEndpoint"),
		TOGGLE_ENFORCE_CHANGE_PASSWORD("toggleEnforceChangePassword");

		private final String name;

		CONTEXT_VARIABLE(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	/** The languages of a site: English, the local language and an alternate one. */
	public enum LANGUAGE_TYPE {
		ENGLISH("english", "language-english"),
		LOCAL("local", "language-local"),
		ALTERNATE("alternate", "language-alternate");

		/**
		 * The code a caller passes to getLanguageType, such as "local".
		 */
		private final String langType;
		private final String propertyName;

		LANGUAGE_TYPE(String langType, String propertyName) {
			this.langType = langType;
			this.propertyName = propertyName;
		}

		public String getLangType() {
			return langType;
		}

		/** The BcCache setting that names the language. */
		public String getPropertyName() {
			return propertyName;
		}

		/**
		 * Matches the string exactly, so case counts. Null, "" or an unknown string falls back to
		 * ENGLISH rather than throwing as valueOf would. For example, "local" gives LOCAL but
		 * "Local" gives ENGLISH.
		 */
		public static LANGUAGE_TYPE getLanguageType(String langType) {
			for (LANGUAGE_TYPE type : values()) {
				if (type.langType.equals(langType)) return type;
			}
			return ENGLISH;
		}
	}
}
