package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.repository.NorbeLio;
import norbelio.skypepi.productionHelpers.StaticDocumentsProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.JavascriptLinkInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;

/**
 * 
 * The Static Document widget; in production mode it includes the file uploader scripts.
 * 
 * 
 */
public class StaticDocumentsWidget extends WbdWidgetController {
	
	/**
	 * Preview and design render these as static pages; only the JSP snippet is used at production
	 * time.
	 */
	private static final String SNIPPET_PREVIEW = "staticDocuments_preview.html";
	private static final String SNIPPET_DESIGN = "staticDocuments_design.html";
	private static final String SNIPPET_PRODUCTION = "staticDocuments_production.jsp";	
	
	// This determines the default rendering for production mode - in a JSP page,
	// or using a production helper class.
	private static final boolean USE_PRODUCTION_HELPER = true;

	/**
	 * Create a widgets to the diagram.
	 * <p>
	 * 
	 * This is invoked once per widget.
	 * 
	 * @throws WbdException 
	 * 
	 */
	@Override
	protected void init(WbdWidget instance) throws WbdException {
		// elementId is the only property, so the widget has no settings that change its output
		// here.
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
	}
	
	/**
	 * Get the code inserters required by this widget
	 * In this case, we insert some JavaScript and our productionHelper
	 * for production mode. 
	 */
	@Override
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud,
			CodeInserterList codeInserterList) throws WbdException
	{
		WbdGenerator.GenerationMode mode = generator.getMode();
		// Design and preview add empty inserter arrays, so nothing reaches the page in those
		// modes.
		if (mode == WbdGenerator.GenerationMode.DESIGN) {
			// Also add anything we need in Design mode...
			CodeInserter[] arr = new CodeInserter[] {
			};
			codeInserterList.add(arr);
			
		} else if (mode == WbdGenerator.GenerationMode.PREVIEW) {
			// Add items we need in preview mode
			CodeInserter[] arr = new CodeInserter[] {
			};
			codeInserterList.add(arr);
			
		} else if (mode == WbdGenerator.GenerationMode.PRODUCTION || generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER) {
			// Add any items we need in production mode
			if (USE_PRODUCTION_HELPER) {
				// Insert what's need by the production helper...
				CodeInserter[] arr = new CodeInserter[] {
					new JavascriptLinkInserter(NorbeLio.getWebapp() + "/blog/script/jquery.blockUI.js"),
					new JavascriptLinkInserter(NorbeLio.getWebapp() + "/blog/script/jquery.form.js"),
					new JavascriptCodeInserter(generator, instance, "fileUploader_jsHeader.js"),
				};
				codeInserterList.add(arr);
				
				// The widget calls a helper class at production time by putting the following
				// line in the JSP page...
				//
				//     <method>WbdProductionHelper.produceWidget(pageContext, <widget uid>)
				//
				SnippetParam[] productionHelperParams = getSnippetParams(generator, instance, ud);
				// The helper receives the empty parameter array from getSnippetParams.
				codeInserterList.add(WbdProductionHelper.codeInserter(
						instance,
						StaticDocumentsProductionHelper.class.getName(),
						productionHelperParams));

				// Also add an import of our production helper class.
				// Could be in the production helper?
				codeInserterList.add(new PageImportCodeInserter(
						StaticDocumentsProductionHelper.class.getName()));
			}
		}
	}
	
	
	/**
	 * Allow the widget to provide a default label in the WBD designer's
	 * widget tree.
	 */
	@Override
	public String getLabel(WbdWidget instance) throws WbdException {
		return "Static Document";
	}
	
	
	/**
	 * Find out how much space the widget requires for rendering.
	 * However, we usually choose to ignore the given values, and just size the
	 * widget to what is needed.
	 * 
	 * @throws WbdException 
	 */
	@Override
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException {
		// The size is left unknown, so the page layout sizes the widget to its content.
		return WbdSizeInfo.unknownSizeInfo();
	}


	/**
	 * Draw the widget for the preview screen.
	 * <p>
	 * 
	 * This is invoked once every time the project is compiled.
	 * @throws WbdException 
	 * 
	 */
	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
		// The preview snippet is rendered with no parameters.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}


	/**
	 * Draw the widget for the design screen.
	 * <p>
	 * 
	 * This is invoked when the user edits a page.
	 * @throws WbdException 
	 * 
	 */
	@Override
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN, getSnippetParams(generator, instance, ud));				
	}


	/**
	 * Draw the widget at production time. Because WBD does not know
	 * which optional features were enabled in the widget, we need to find out
	 * by interrogating the widget for runtime values, and building the
	 * widget on the fly.
	 * <p>
	 * Note that this rendering occurs once per widget every time the
	 * production page is run. Therefore it has to be efficient.
	 * 
	 * @throws Exception 
	 * 
	 */
	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception {
		// With the flag false, production pages get no markup and no helper inserters from this
		// widget.
		if (USE_PRODUCTION_HELPER) {
			// Render at production time using the given helper class.
			rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), true);			
			// This call must stay between beforeProductionCode and afterProductionCode, so the
			// snippet lands inside the helper's block.
			rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);	
			rh.afterProductionCode(generator, instance);
		}
	}
	
	
	/**
	 * Get the Parameters to be passed to the snippet when doing the rendering for this action.
	 * 
	 * @throws WbdException 
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException {
		
		// This returns an empty array, never null, so every caller can pass it on without a check.
		SnippetParam[] params = new SnippetParam[] {
         };
		return params;
	}
}
