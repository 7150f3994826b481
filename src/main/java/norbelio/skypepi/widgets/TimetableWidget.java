/*
 * Renders a timetable widget that carries a back button: init declares its label, which defaults
 * to "Back", and a target navpoint. Designer and preview render a static design HTML snippet, and
 * JSP mode renders the production JSP between beforeProductionCode and afterProductionCode.
 * getCodeInserters adds the paging and header scripts only in PRODUCTION or CONTROLLER mode, but
 * registers the production helper and its page import in every mode. getSnippetParams passes the
 * two final property values unchanged, so backPage reaches the snippet as a navpoint value, not a
 * URL.
 */
package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.skypepi.productionHelpers.TimetableProductionhelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.JavascriptLinkInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;

public class TimetableWidget extends WbdWidgetController
{
	/**
	 * Shared by designer and preview; unlike the menu and fees widgets, those modes get the
	 * snippet parameters too.
	 */
	private static final String SNIPPET_DESIGN = "timetable_design.html";
	/**
	 * Rendered only from renderForJSP.
	 */
	private static final String SNIPPET_PRODUCTION = "timetable_production.jsp";
	
	private static final boolean USE_PRODUCTION_HELPER = true;
	
	@Override
	protected void init(WbdWidget instance) throws WbdException {
		// String property whose default is "Back".
		instance.defineProperty(new WbdStringProperty("buttonLabel", null, "Back Label", "Back"));
		instance.defineProperty(new WbdNavPointProperty("backPage", null, "Back Page", ""));
	}


	@Override
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance,
			UimData ud, WbdRenderHelper rh) throws WbdException {
		// Passing the parameters lets the design view show the configured button label and back
		// page.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN, getSnippetParams(generator, instance, ud));
		
	}

	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance,
			UimData ud, WbdRenderHelper rh) throws WbdException {
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN, getSnippetParams(generator, instance, ud));
		
	}

	@Override
	public String getLabel(WbdWidget instance) throws WbdException {
		return "Timetable";
	}
	
	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud,
			WbdRenderHelper rh) throws Exception {
		
		// Given to beforeProductionCode, matching the helper registered in getCodeInserters.
		boolean fromProductionHelper = USE_PRODUCTION_HELPER;
		
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud),
				fromProductionHelper);
		
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		rh.afterProductionCode(generator, instance);
		
	}
	@Override
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud,
			CodeInserterList codeInserterList) throws WbdException {

			// Scripts are only loaded in production or controller mode
			if(generator.getMode() == WbdGenerator.GenerationMode.PRODUCTION || generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER )
			{
				CodeInserter arr [] = {
						new JavascriptLinkInserter("/ttsvr/skypepi/scripts/paging.js"),
						new JavascriptCodeInserter(generator, instance, "timetable_jsHeader.js")
				};
				
				codeInserterList.add(arr);

			}
			// Outside the mode check, so the helper and page import are added whatever the
			// generation mode, even when the scripts are not.
			SnippetParam[] productionHelperParams = getSnippetParams( generator, instance, ud);
			codeInserterList.add(WbdProductionHelper.codeInserter(instance, TimetableProductionhelper.class.getName(),
					productionHelperParams));
			codeInserterList.add(new PageImportCodeInserter(TimetableProductionhelper.class.getName()));
		
	}

	
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance,
			UimData ud) throws WbdException
	{
		// getFinalProperty reads the value through the generator, for example "Back" when the
		// label was never changed.
		String buttonLabel = instance.getFinalProperty(generator, "buttonLabel");	
		// Kept as the raw navpoint value: unlike the other widgets, no RoutingUIM call turns it
		// into a URL here.
		String backPage = instance.getFinalProperty(generator, "backPage");
		SnippetParam params[] = {
				new SnippetParam("buttonLabel", buttonLabel),
				new SnippetParam("backPage", backPage)
		};



		return params;
	}

}
