/*
 * Builds the student fees widget for the page designer, its preview and the generated JSP page.
 * init declares two navpoint properties and a record count, whose default is the string "20".
 * getSnippetParams turns those settings into four named parameters: three link URLs and the record
 * count. Both getCodeInserters, which hands them to the production helper, and renderForJSP use
 * that one method, so the helper and the page get the same values. Preview and designer render the
 * same production snippet as a static page with no parameters.
 */
package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.productionHelpers.StudentFeesProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.CodeInsertionPosition;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetLinkInserter;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdIntegerProperty;
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSession;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.WidgetHelper;

public class StudentFeesWidget extends WbdWidgetController
{
	/**
	 * The only snippet file this widget uses: preview and designer render it as a static page, and
	 * JSP mode renders it as production code.
	 */
	private static final String SNIPPET_PRODUCTION = "studentFees_production.jsp";
	/**
	 * Passed to beforeProductionCode as fromProductionHelper, which matches the production helper
	 * inserter registered in getCodeInserters.
	 */
	private static final boolean USE_PRODUCTION_HELPER = true;
	
	@Override
	protected void init(WbdWidget instance) throws WbdException {
		
		instance.defineProperty(new WbdNavPointProperty("payFeesOnlineNavpoint", null, "Pay Fees Online Navpoint", ""));
		instance.defineProperty(new WbdNavPointProperty("viewReceiptsNavpoint", null, "View Receipts Navpoint", ""));
		// Kept as a string with default "20"; getSnippetParams passes it on as text, so this class
		// never parses or range-checks it.
		instance.defineProperty(new WbdIntegerProperty("recordsNoTransactions", null, "Number of Records", "20"));
		
	}


	@Override
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud,
			CodeInserterList codeInserterList) throws WbdException {

		// The script goes into the page header through CodeInsertionPosition.HEADER, and the
		// stylesheet is linked by an absolute server path.
		CodeInserter arr [] = {
				new JavascriptCodeInserter(generator, instance, "widget-script.js", 
						CodeInsertionPosition.HEADER), 
				new StylesheetLinkInserter("/ttsvr/skypepi/stylesheet/skypepi-style.css")
		};
		
		codeInserterList.add(arr);
		
		// Built by the same method renderForJSP calls, so the helper inserter and the rendered
		// page get identical parameter values.
		SnippetParam[] productionHelperParams = getSnippetParams( generator, instance, ud);
		codeInserterList.add(WbdProductionHelper.codeInserter(instance, StudentFeesProductionHelper.class.getName(),
				productionHelperParams));
		// Adds a page import for the helper's class name, the same name given to the helper
		// inserter above.
		codeInserterList.add(new PageImportCodeInserter(StudentFeesProductionHelper.class.getName()));
	}


	@Override
	public String getLabel(WbdWidget instance) throws WbdException {
		return "studentFees";
	}


	@Override
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance)
			throws WbdException {
		return WbdSizeInfo.unknownSizeInfo();
	}
	

	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance,
			UimData ud, WbdRenderHelper rh) throws WbdException {
		// A null parameter array, so the static render gets none of the link or record-count
		// values.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PRODUCTION, null);
	}

	@Override
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance,
			UimData ud, WbdRenderHelper rh) throws WbdException {
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PRODUCTION, null);	
	}


	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud,
			WbdRenderHelper rh) throws Exception {
		
		// beforeProductionCode receives the parameters, the snippet is rendered next, and
		// afterProductionCode runs last; the snippet is emitted between the two calls.
		boolean fromProductionHelper = USE_PRODUCTION_HELPER;
		
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud),
				fromProductionHelper);
		
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		rh.afterProductionCode(generator, instance);
	}

	
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance,
			UimData ud) throws WbdException
	{
		// The navpoint id stored in the session for the caller's credentials is turned into a URL,
		// with a null mode argument.
		String navpointId = RoutingUIM.navpointUrl(ud, WbdSession.getNavpointId(ud.getCredentials()),null);
		String payFeesOnlineLink = RoutingUIM.navpointUrl(ud,
				instance.getProperty("payFeesOnlineNavpoint", null), null);
		// This link reads the final property through the generator and substitutes "" when it is
		// empty, and it asks for no automatic URL parameters. The pay-fees link above instead uses
		// the raw property and a null mode.
		String viewReceiptsLink = RoutingUIM.navpointUrl(ud, 
				WidgetHelper.getDefaultIfEmpty(instance.getFinalProperty(generator, "viewReceiptsNavpoint"), ""),
				AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		// Raw property text, for example "20" when the designer left the default.
		String recordsNoTransactions = instance.getProperty("recordsNoTransactions", null);
		
		// Each name is the key the value is passed under, so renaming a key here changes what the
		// snippet and helper receive.
		SnippetParam params[] = {
				new SnippetParam("navpointId", navpointId),
				new SnippetParam("payFeesOnlineLink", payFeesOnlineLink),
				new SnippetParam("viewReceiptsLink", viewReceiptsLink),
				new SnippetParam("recordsNoTransactions", recordsNoTransactions)
		};
		
		return params;
	}
}
