package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.skypepi.productionHelpers.AttendanceProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.JavascriptLinkInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetCodeInserter;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;

/**
 * Controller for the attendance widget. Design, preview and production each get their own
 * inserters and snippet.
 */
public class AttendanceWidget extends WbdWidgetController
{
	private static final String SNIPPET_PREVIEW = "attendance_preview.html";
	private static final String SNIPPET_DESIGN = "attendance_design.html";
	private static final String SNIPPET_PRODUCTION = "attendance_production.jsp";
	
	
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
	    instance.defineProperty(new WbdStringProperty("buttonLabel", null, "Back Label", "Back"));
	}


	/*
	 * Code inserters
	 * 
	 * DESIGN:
	 * 		Add only the stylesheet.
	 * PREVIEW:
	 *     Add the paging script, the browser script and the stylesheet.
	 *     
	 * PRODUCTION, CONTROLLER:
	 * 	   As in preview, plus the production helper.
	 */
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance,
		    UimData ud, CodeInserterList codeInserterList)
	throws WbdException{
		// Only the four modes handled below get inserters; any other mode adds nothing.
		WbdGenerator.GenerationMode mode = generator.getMode();
		if(mode == WbdGenerator.GenerationMode.DESIGN){
			CodeInserter[] arr = new CodeInserter[] {
				new StylesheetCodeInserter(generator, instance, "attendance_cssHeader.css")
			};
			codeInserterList.add(arr);
		}
		else if(mode == WbdGenerator.GenerationMode.PREVIEW){
			// Preview gets the same browser code as production but no server-side helper.
			CodeInserter[] arr = new CodeInserter[] {
					new JavascriptLinkInserter("/ttsvr/skypepi/scripts/paging.js"),
					new JavascriptCodeInserter(generator, instance,  "attendance_jsHeader.js"),
					new StylesheetCodeInserter(generator, instance, "attendance_cssHeader.css")
			};
			codeInserterList.add(arr);
		}
		else if(mode == WbdGenerator.GenerationMode.PRODUCTION||generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER){
			//	Include code to run on the browser.
			CodeInserter[] arr = new CodeInserter[] {
					new JavascriptLinkInserter("/ttsvr/skypepi/scripts/paging.js"),
					new JavascriptCodeInserter(generator, instance,  "attendance_jsHeader.js"),
					new StylesheetCodeInserter(generator, instance, "attendance_cssHeader.css")
			};

			codeInserterList.add(arr);

			// Include code which implements this widget on the server side.
			if(USE_PRODUCTION_HELPER){
				// The helper gets no parameters. It is registered by class name and imported into
				// the generated page.
				SnippetParam[] productionHelperParams = null;
				codeInserterList.add(WbdProductionHelper.codeInserter(instance, AttendanceProductionHelper.class.getName(), productionHelperParams));
				codeInserterList.add(new PageImportCodeInserter(AttendanceProductionHelper.class.getName()));
			}
		}
	}


	/*
	 * Prompt
	 */
	public String getLabel(WbdWidget instance) throws WbdException
	{
		return "Attendance";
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
	 * Code to run at "test time" to get the output
	 */
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException{
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}

	/*
	 * Code to run in design mode to get the output
	 */
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException{
		// The designer renders its own snippet, SNIPPET_DESIGN, rather than the preview snippet.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN, getSnippetParams(generator, instance, ud));
	}

	/*
	 * Code to run at "production time" to get the output
	 */
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception
	{
		// Order matters: beforeProductionCode takes the parameters, then the snippet is rendered,
		// then afterProductionCode closes it.
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), true);
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		rh.afterProductionCode(generator, instance);
	}


	/*
	 * Snippet parameters
	 * 
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException{
		// The label is read with no fallback here, so the snippet gets whatever getProperty
		// returns. The declared default is "Back".
		String buttonLabel = instance.getProperty("buttonLabel", null);
		// Gather the parameters for inserting into the snippets
		SnippetParam[] snippetParams = new SnippetParam[]{
			new SnippetParam("buttonLabel", buttonLabel)
		};
		return snippetParams;
	}
}
