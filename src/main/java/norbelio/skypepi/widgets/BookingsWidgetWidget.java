package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.productionHelpers.BookingsWidgetProductionHelper;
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
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.WidgetHelper;

/**
 * Controller for the bookings widget. It takes two navpoints for receipt and marks previews, adds
 * browser code and the server-side helper for production pages, and renders the static or the JSP
 * snippet.
 */
public class BookingsWidgetWidget extends WbdWidgetController
{
	private static final String SNIPPET_PREVIEW = "bookingsWidget_preview.html";
	private static final String SNIPPET_PRODUCTION = "bookingsWidget_production.jsp";
	
	
	private static final boolean USE_PRODUCTION_HELPER = true;

	/*
	 * Define the widget's properties.
	 */
	protected void init(WbdWidget instance) throws WbdException
	{
	    instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
	    // getSnippetParams reads these navpoints by their exact ids, so renaming one means
	    // changing it there too.
	    instance.defineProperty(new WbdNavPointProperty("previewReceiptNavId", null, "Preview Receipt Page", ""));
	    instance.defineProperty(new WbdNavPointProperty("previewMarkGradesNavId", null, "Preview Marks and Grades Page", ""));
	}


	/*
	 * Code inserters
	 * 
	 * Only in PRODUCTION and CONTROLLER mode: adds the browser scripts
	 * and the production helper.
	 */
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance,
		    UimData ud, CodeInserterList codeInserterList)
	throws WbdException{
		WbdGenerator.GenerationMode mode = generator.getMode();
		// Only PRODUCTION and CONTROLLER get inserters. Unlike the other widgets, no stylesheet is
		// added.
		if(mode == WbdGenerator.GenerationMode.PRODUCTION||generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER){
			//	Include code to run on the browser.
			CodeInserter[] arr = new CodeInserter[] {
					new JavascriptCodeInserter(generator, instance,  "bookingsWidget_jsHeader.js"),
					new JavascriptLinkInserter("/ttsvr/skypepi/scripts/paging.js")

			};

			codeInserterList.add(arr);

			// Include code which implements this widget on the server side.
			if(USE_PRODUCTION_HELPER){
				// The helper gets no parameters. It is registered by class name and imported into
				// the generated page.
				SnippetParam[] productionHelperParams = null;
				codeInserterList.add(WbdProductionHelper.codeInserter(instance, BookingsWidgetProductionHelper.class.getName(), productionHelperParams));
				codeInserterList.add(new PageImportCodeInserter(BookingsWidgetProductionHelper.class.getName()));
			}
		}
	}


	/*
	 * Prompt
	 */
	public String getLabel(WbdWidget instance) throws WbdException
	{
		return "Bookings Widget";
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
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}

	/*
	 * Code to run at "test time" and in design mode to get the output
	 */
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException{
		// The designer uses the same static snippet and parameters as preview.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}

	/*
	 * Code to run at "production time" to get the output
	 */
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception
	{
		// beforeProductionCode must run first with the parameters, then the production snippet,
		// then afterProductionCode.
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), true);
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		rh.afterProductionCode(generator, instance);
	}


	/*
	 * Snippet parameters
	 * 
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException{
		
		// Get the URL for the marks and grades navpoint.
		String previewMarksGradesNavpoint = WidgetHelper.getDefaultIfEmpty(instance.getProperty("previewMarkGradesNavId", null), "");
		// Only a navpoint that is set is resolved to a URL, without automatic URL parameters. An
		// unset one stays "".
		if(!"".equals(previewMarksGradesNavpoint)){
			previewMarksGradesNavpoint = RoutingUIM.navpointUrl(ud, previewMarksGradesNavpoint, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		}
		
		// Get the URL for the receipt navpoint.
		String previewReceiptNavpoint = WidgetHelper.getDefaultIfEmpty(instance.getProperty("previewReceiptNavId", null), "");
		// This follows the same rule as above: an unset receipt navpoint reaches the snippet as
		// "".
		if(!"".equals(previewReceiptNavpoint)){
			previewReceiptNavpoint = RoutingUIM.navpointUrl(ud, previewReceiptNavpoint, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		}

		// Gather the parameters for inserting into the snippets
		SnippetParam[] snippetParams = new SnippetParam[]{
			new SnippetParam("previewReceiptNavpoint", previewReceiptNavpoint),
			new SnippetParam("previewMarksGradesNavpoint", previewMarksGradesNavpoint)
		};
		// The snippets see these names, which differ from the property ids (previewMarkGradesNavId
		// becomes previewMarksGradesNavpoint).
		return snippetParams;
	}
}
