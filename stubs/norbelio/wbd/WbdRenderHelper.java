// Stand-in for the host framework's render helper (norbelio.wbd.WbdRenderHelper): collects what the
// widgets render, text and (for production pages) snippet JSPs to include with their parameters and
// production helper.
package norbelio.wbd;

import java.util.ArrayList;
import java.util.List;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;

public class WbdRenderHelper {
	/** A snippet JSP to include: the request attributes "helper" and one per parameter go with it. */
	public static class Include {
		public final String path;
		public final SnippetParam[] params;
		public final WbdProductionHelper helper;

		Include(String path, SnippetParam[] params, WbdProductionHelper helper) {
			this.path = path;
			this.params = params;
			this.helper = helper;
		}
	}

	private final List<Object> parts = new ArrayList<Object>();
	private StringBuilder text = new StringBuilder();
	private SnippetParam[] productionParams = new SnippetParam[0];
	private WbdProductionHelper productionHelper;

	public void append(String html) {
		text.append(html);
	}

	public void renderSnippetForStaticPage(WbdGenerator generator, WbdWidget instance, String templateName, SnippetParam[] params)
			throws WbdException {
		append(Snippet.fill(generator, instance, templateName, params));
	}

	public void beforeProductionCode(WbdGenerator generator, WbdWidget instance, SnippetParam[] params, boolean useProductionHelper) {
		productionParams = params == null ? new SnippetParam[0] : params;
		productionHelper = useProductionHelper ? generator.getHelper(instance) : null;
	}

	public void renderSnippetForProduction(WbdGenerator generator, WbdWidget instance, String templateName) {
		parts.add(text.toString());
		text = new StringBuilder();
		parts.add(new Include("/WEB-INF/snippets/" + templateName, productionParams, productionHelper));
	}

	public void afterProductionCode(WbdGenerator generator, WbdWidget instance) {
		productionParams = new SnippetParam[0];
		productionHelper = null;
	}

	/** The designer's property sheet: pages here have none. */
	public void renderPropertiesHeading(WbdGenerator generator, UimData ud, WbdWidget instance, WidgetId id, String label, int width) {
	}

	public void renderProperties(WbdGenerator generator, UimData ud, WbdWidget instance, WidgetId id, String[] ignoredProperties) {
	}

	/** The text and includes, in the order rendered. */
	public List<Object> getParts() {
		List<Object> all = new ArrayList<Object>(parts);
		all.add(text.toString());
		return all;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Object part : getParts()) {
			if (part instanceof String) sb.append(part);
		}
		return sb.toString();
	}
}
