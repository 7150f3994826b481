/*
 * Widget controller for a receipts view. Setup defines an id property and two navpoint properties.
 * In production or controller generation it adds a JavaScript header, a production-helper inserter
 * and a page import. Preview and designer render one static HTML snippet. JSP output renders the
 * production snippet between the helper's before and after hooks. Both render paths take their
 * snippet parameters from getSnippetParams, which turns the two navpoints into URLs.
 */
package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.productionHelpers.ViewReceiptsProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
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

public class ViewReceiptsWidget extends WbdWidgetController
{
	/**
	 * One snippet serves both preview and designer rendering, so a change to it shows in both.
	 */
	private static final String SNIPPET_PREVIEW = "viewReceipts_preview.html";
	private static final String SNIPPET_PRODUCTION = "viewReceipts_production.jsp";
	private static final boolean USE_PRODUCTION_HELPER = true;
	
	@Override
	protected void init(WbdWidget instance) throws WbdException
	{
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
		// The names "previewReceipts" and "back" are the keys getSnippetParams reads back, so
		// renaming a property means changing both places.
		instance.defineProperty(new WbdNavPointProperty("previewReceipts", null, "Preview Receipts", ""));
		instance.defineProperty(new WbdNavPointProperty("back", null, "Back Navpoint", ""));
		
	}
	
	@Override
    public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList) throws WbdException
	{
		WbdGenerator.GenerationMode mode = generator.getMode();
		// Inserters are added only in PRODUCTION or CONTROLLER mode; any other mode adds nothing
		// to the list.
		if (mode == WbdGenerator.GenerationMode.PRODUCTION || generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER) {
		
			// Add the widget's JavaScript header to the page.
			CodeInserter arr[] = {
				new JavascriptCodeInserter(generator, instance, "viewReceipts_jsHeader.js"),
			};
			// The JavaScript header goes in before the helper inserters, whatever the helper flag
			// says.
			codeInserterList.add(arr);
			
			// If there are any parameters to pass to ViewReceiptsProductionHelper, define that here.
			SnippetParam[] productionHelperParams = null;
			// USE_PRODUCTION_HELPER is a constant true, so this branch always runs; the same flag
			// goes to beforeProductionCode in renderForJSP, keeping the helper setup and the
			// rendering in step.
			if (USE_PRODUCTION_HELPER) {
				// We need to insert code to define the static ViewReceiptsProductionHelper method.
				codeInserterList.add(WbdProductionHelper.codeInserter(instance, ViewReceiptsProductionHelper.class.getName(), productionHelperParams));
				
				// Add the import code for this class.
				codeInserterList.add(new PageImportCodeInserter(ViewReceiptsProductionHelper.class.getName()));
			}
		}
    }
	
	@Override
	public String getLabel(WbdWidget instance) throws WbdException
	{
		return "View Receipts";
	}

	@Override
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException
	{
		// Mark the size as unknown
		return WbdSizeInfo.unknownSizeInfo();
	}
	
	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException
	{
		// Preview is identical to the designer.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}
	
	@Override
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException
	{
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}

	/**
	 * The order matters: beforeProductionCode gets the snippet parameters and helper flag first,
	 * then the snippet renders, then afterProductionCode adds closing code.
	 */
	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception
	{
		// Add any extra production information required
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), USE_PRODUCTION_HELPER);

		// Render the snippet code
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);

		// Add any clean-up code required.
		rh.afterProductionCode(generator, instance);
	}
	
	/**
	 * Get the parameters for the snippet.
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException
	{
		// Get the properties from the widget.
		String previewReceipts = WidgetHelper.getDefaultIfEmpty(instance.getFinalProperty(generator, "previewReceipts"), "");
		// A missing or empty "back" property becomes "" through getDefaultIfEmpty.
		String backNavpoint = WidgetHelper.getDefaultIfEmpty(instance.getFinalProperty(generator, "back"), "");


		// Convert the specified navpoint into an appropriate URL.
		previewReceipts = RoutingUIM.navpointUrl(ud, previewReceipts, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		// Both navpoints are resolved with automatic URL parameters turned off, so the URLs carry
		// only what the navpoint itself defines.
		backNavpoint = RoutingUIM.navpointUrl(ud, backNavpoint, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);

		// The snippet sees the "back" property under the parameter name "backNavpoint", not
		// "back".
		SnippetParam params[] = {
				new SnippetParam("previewReceipts", previewReceipts),
				new SnippetParam("backNavpoint", backNavpoint),
		};
		return params;
	}
}
