package norbelio.blog.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.blog.productionHelpers.BlogAdminCategoryProductionHelper;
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
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.util.PublicUtil;

/**
 * The routines for managing a widget.
 */
public class BlogAdminCategoryWidget extends WbdWidgetController
{
	/**
	 * Where to find the snippets for presenting this widget.
	 */
	private static final String SNIPPET_PREVIEW = "blogAdminCategory_preview.html";
	private static final String SNIPPET_DESIGN = "blogAdminCategory_design.html";
	private static final String SNIPPET_PRODUCTION = "blogAdminCategory_production.jsp";
	
	/**
	 * Read by both getCodeInserters and renderForJSP, which keeps the helper inserter and
	 * beforeProductionCode consistent.
	 */
	private static final boolean USE_PRODUCTION_HELPER = true;

	/**
	 * Define the properties used by this widget (there are none).
	 * 
	 * @param instance
	 */
	protected void init(WbdWidget instance) throws WbdException
	{
	}
	
	/**
	 * Add the JavaScript and CSS code inserters needed for the current generation mode.
	 * 
	 * @param generator
	 * @param instance
	 * @param ud
	 * @param codeInserterList
	 */
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList) throws WbdException
	{
		
		WbdGenerator.GenerationMode mode = generator.getMode();
		
		/*
		 * In design mode, load the supporting CSS file.
		 */
		if (mode == WbdGenerator.GenerationMode.DESIGN) {
			// Design mode inserts only the widget stylesheet, with no script.
			CodeInserter[] arr = {
					new StylesheetCodeInserter(generator, instance, "blogAdminCategory_cssHeader.css")
			};
			codeInserterList.add(arr);
		}
		
		else if (mode == WbdGenerator.GenerationMode.PREVIEW) {
			// Provide JS and CSS files needed to generate the preview 
			CodeInserter[] arr = {
					// Add the component specific script and css code
					new JavascriptCodeInserter(generator, instance, "blogAdminCategory_jsHeader.js"),
					new StylesheetCodeInserter(generator, instance, "blogAdminCategory_cssHeader.css")
			};
			// Preview gets the widget script and CSS but not jquery.validate.js, so validation
			// that depends on it only exists in PRODUCTION and CONTROLLER pages.
			codeInserterList.add(arr);
		}
			
		else if (mode == WbdGenerator.GenerationMode.PRODUCTION || generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER) {
			// Add the validation script
			CodeInserter[] arr = {
					new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/jquery.validate.js"),
					// Add the component specific javascript and css code
					new JavascriptCodeInserter(generator, instance, "blogAdminCategory_jsHeader.js"),
					new StylesheetCodeInserter(generator, instance, "blogAdminCategory_cssHeader.css")
			};
			// jquery.validate.js is linked before the widget's own script in this array.
			codeInserterList.add(arr);
			
			/*
			 * Add the code to do the work.
			 */
			if (USE_PRODUCTION_HELPER) {
				// getSnippetParams always returns an empty array, so the helper gets no
				// parameters, not null.
				SnippetParam[] productionHelperParams = getSnippetParams(generator, instance, ud);
				codeInserterList.add(WbdProductionHelper.codeInserter(instance, BlogAdminCategoryProductionHelper.class.getName(), productionHelperParams));
				// Lets the generated page refer to the helper class by name.
				codeInserterList.add(new PageImportCodeInserter(BlogAdminCategoryProductionHelper.class.getName()));			
			}
		}
	}
	
	public String getLabel(WbdWidget instance) throws WbdException
	{
		return "Blog Admin Category";
	}
	
	
	/**
	 * Return the "natural" size
	 * @param generator
	 * @param instance
	 * @return
	 * @throws WbdException
	 */
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException
	{
		// No natural size is declared, so the layout decides.
		return WbdSizeInfo.unknownSizeInfo();
	}
	
	/**
	 * Render the widget in preview mode.
	 * 
	 * @param generator
	 * @param instance
	 * @param ud
	 * @param rh
	 * @throws WbdException
	 */
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException
	{
		// The preview snippet receives no parameters.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}
	
	/**
	 * Render the widget in design mode.
	 * 
	 * @param generator
	 * @param instance
	 * @param ud
	 * @param rh
	 * @throws WbdException
	 */
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException
	{
		// The design snippet also receives the empty parameter array.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN, getSnippetParams(generator, instance, ud));
	}
	
	/**
	 * Render the code for the production version.
	 * 
	 * @param generator
	 * @param instance
	 * @param ud
	 * @param rh
	 * @throws Exception
	 */
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception
	{
		/*
		 * Add the code to populate the table.
		 */
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), USE_PRODUCTION_HELPER);

		/*
		 * Now the presentation code.
		 */
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);

		// Keep the order: before code, then the snippet, then after code.
		rh.afterProductionCode(generator, instance);
	}

	
	/**
	 * Get the parameters to pass to snippets for each generation mode.
	 * 
	 * @param generator
	 * @param instance
	 * @param ud
	 * @return
	 * @throws WbdException
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException
	{
		
		// An empty array rather than null, so every caller receives a non-null list of zero
		// entries.
		SnippetParam[] params = new SnippetParam[0];
		
		return params;
	}
}
