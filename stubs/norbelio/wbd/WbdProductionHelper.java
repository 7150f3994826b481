// Stand-in for the host framework's production helper (norbelio.wbd.WbdProductionHelper): the class a
// widget names to fetch its data before its snippet JSP is shown. codeInserter names the helper class
// and its parameters; the page servlet builds the helper with them as Properties and calls preFetch.
package norbelio.wbd;

import java.util.Properties;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;

import norbelio.misc.JspHelper;

public abstract class WbdProductionHelper {
	/** The code inserter that names a widget's production helper and its parameters. */
	public static class HelperCodeInserter extends CodeInserter {
		private final WbdWidget instance;
		private final String className;
		private final SnippetParam[] params;

		HelperCodeInserter(WbdWidget instance, String className, SnippetParam[] params) {
			this.instance = instance;
			this.className = className;
			this.params = params == null ? new SnippetParam[0] : params;
		}

		public WbdWidget getInstance() {
			return instance;
		}

		public String getClassName() {
			return className;
		}

		/** The parameters as Properties, which the helper is built with. */
		public Properties getProperties() {
			Properties properties = new Properties();
			for (SnippetParam p : params) properties.setProperty(p.getName(), p.getValue());
			return properties;
		}
	}

	public WbdProductionHelper(Properties params) {
	}

	public XData preFetch(UimData ud) throws Exception {
		return null;
	}

	public XData callPreFetch(JspHelper jh) throws Exception {
		return preFetch(jh);
	}

	public static CodeInserter codeInserter(WbdWidget instance, String className, SnippetParam[] productionHelperParams) {
		return new HelperCodeInserter(instance, className, productionHelperParams);
	}

	public static String variableName(WbdWidget instance) {
		return ("helper_" + instance.fullPath() + "_" + instance.hashCode()).replaceAll("[^a-zA-Z0-9_]", "_");
	}
}
