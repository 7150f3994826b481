// Stand-in for the host framework's placing of a production helper that no widget of the project names
// (the blog comments, report-abuse list and settings pages): the property helperClass names the helper,
// snippet its production snippet JSP (preview: snippet with _production.jsp turned into _preview.html);
// every other property is a parameter of the helper and the snippet.
package norbelio.wbd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

public class CustomHelperWidget extends WbdWidgetController {

	@Override
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList)
			throws WbdException {
		if (generator.getMode() == WbdGenerator.GenerationMode.PRODUCTION) {
			codeInserterList.add(WbdProductionHelper.codeInserter(instance, instance.getProperty("helperClass", null), params(instance)));
		}
	}

	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
		String snippet = instance.getProperty("snippet", null).replace("_production.jsp", "_preview.html");
		rh.renderSnippetForStaticPage(generator, instance, snippet, params(instance));
	}

	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception {
		rh.beforeProductionCode(generator, instance, params(instance), true);
		rh.renderSnippetForProduction(generator, instance, instance.getProperty("snippet", null));
		rh.afterProductionCode(generator, instance);
	}

	private static SnippetParam[] params(WbdWidget instance) {
		List<SnippetParam> params = new ArrayList<SnippetParam>();
		for (Map.Entry<String, String> e : instance.getProperties().getValues().entrySet()) {
			if (!e.getKey().equals("helperClass") && !e.getKey().equals("snippet")) params.add(new SnippetParam(e.getKey(), e.getValue()));
		}
		return params.toArray(new SnippetParam[0]);
	}
}
