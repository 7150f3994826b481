package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.productionHelpers.AlertsProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptLinkInserter;
import norbelio.wbd.JavascriptParamCodeInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetLinkInserter;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.WidgetHelper;

/**
 * Controller for the alerts widget. It defines the widget's properties, adds browser code and the
 * server-side helper when generating production pages, and renders either the static or the JSP
 * snippet.
 */
public class AlertsWidget extends WbdWidgetController
{
	private static final String SNIPPET_PREVIEW = "alerts_production.html";
	private static final String SNIPPET_PRODUCTION = "alerts_production.jsp";
	
	
	/**
	 * This is constant true, so the helper is always added in PRODUCTION and CONTROLLER mode.
	 */
	private static final boolean USE_PRODUCTION_HELPER = true;

	/*
	 * Define the widget's properties.
	 */
	protected void init(WbdWidget instance) throws WbdException
	{
	    instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
	    instance.defineProperty(new WbdNavPointProperty("cancelNavpoint", null, "Cancel Page Link", ""));
	    instance.defineProperty(new WbdNavPointProperty("successNavpoint", null, "Sucess Page Link", ""));
	}


	/*
	 * Code inserters
	 * 
	 * Only in PRODUCTION and CONTROLLER mode: adds the browser scripts,
	 * the stylesheet and the production helper.
	 */
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance,
		    UimData ud, CodeInserterList codeInserterList)
	throws WbdException{
		WbdGenerator.GenerationMode mode = generator.getMode();
		// In every other mode, including DESIGN and PREVIEW, no script, stylesheet or helper is
		// added.
		if(mode == WbdGenerator.GenerationMode.PRODUCTION||generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER){
			//	Include code to run on the browser.
			CodeInserter[] arr = new CodeInserter[] {
					new JavascriptParamCodeInserter(generator, instance, "alerts_jsHeader.js", getSnippetParams(generator, instance, ud)),
					 new JavascriptLinkInserter("/ttsvr/skypepi/scripts/tigra_calendar/calendar_us.js"),
					 new StylesheetLinkInserter("/ttsvr/skypepi/scripts/tigra_calendar/calendar.css")
			};

			codeInserterList.add(arr);

			// Include code which implements this widget on the server side.
			if(USE_PRODUCTION_HELPER){
				// The helper gets no parameters. It is registered by class name and also imported
				// into the generated page.
				SnippetParam[] productionHelperParams = null;
				codeInserterList.add(WbdProductionHelper.codeInserter(instance, AlertsProductionHelper.class.getName(), productionHelperParams));
				codeInserterList.add(new PageImportCodeInserter(AlertsProductionHelper.class.getName()));
			}
		}
	}


	/*
	 * Prompt
	 */
	public String getLabel(WbdWidget instance) throws WbdException
	{
		return "alerts";
	}

	/**
	 * Get information on the size of the widget.
	 * This should be obvious if there is a list of items within the divider, but not if it's empty.
	 * If a min width and min height are needed so the designer can see the table structure, that can
	 * also be defined in this method.
	 */
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException
	{
		return WbdSizeInfo.unknownSizeInfo();
	}

	/*
	 * Code to run at "test time" and in design mode to get the output
	 */
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException{
		// Preview renders the static snippet with the same parameters that production uses.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}

	/*
	 * Code to run at "test time" and in design mode to get the output
	 */
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException{
		// The designer uses the same snippet and parameters as preview.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}

	/*
	 * Code to run at "production time" to get the output
	 */
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception
	{
		// Order matters: beforeProductionCode takes the snippet parameters, the production snippet
		// is rendered next, and afterProductionCode closes it.
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), true);
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		rh.afterProductionCode(generator, instance);
	}


	/*
	 * Snippet parameters
	 * 
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException{
		
		// An unset navpoint falls back to "" so it can be tested with isEmpty below.
		String cancelNavpoint = WidgetHelper.getDefaultIfEmpty(instance.getProperty("cancelNavpoint", null), "");
		String successNavpoint = WidgetHelper.getDefaultIfEmpty(instance.getProperty("successNavpoint", null), "");
		
		/* Get the URL for the cancel navpoint. */
		if (! cancelNavpoint.isEmpty()) {
			cancelNavpoint = RoutingUIM.navpointUrl(ud, cancelNavpoint, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		}
		
		if (! successNavpoint.isEmpty()) {
			successNavpoint = RoutingUIM.navpointUrl(ud, successNavpoint, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		}
		

		// Gather the parameters for inserting into the snippets
		SnippetParam[] snippetParams = new SnippetParam[]{
			new SnippetParam("cancelNavpoint", cancelNavpoint),
			new SnippetParam("successNavpoint", successNavpoint)
		};
		return snippetParams;
	}
}
