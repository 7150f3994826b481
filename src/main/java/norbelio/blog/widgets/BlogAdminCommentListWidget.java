package norbelio.blog.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.blog.productionHelpers.BlogAdminCommentListProductionHelper;
import norbelio.ecommerce.RoutingUIM;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.JavascriptLinkInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetCodeInserter;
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
import norbelio.wbd.util.PublicUtil;

/**
 * The routines for managing a widget.
 */
public class BlogAdminCommentListWidget extends WbdWidgetController
{
	/**
	 * Where to find the snippets for presenting this widget.
	 */
	private static final String SNIPPET_PREVIEW = "blogAdminCommentList_preview.html";
	private static final String SNIPPET_DESIGN = "blogAdminCommentList_design.html";
	private static final String SNIPPET_PRODUCTION = "blogAdminCommentList_production.jsp";
	
	/**
	 * Controls both the helper inserter in getCodeInserters and the flag given to
	 * beforeProductionCode. Both read this one constant.
	 */
	private static final boolean USE_PRODUCTION_HELPER = true;

	/**
	 * Define the properties used by this widget.
	 * 
	 * @param instance
	 */
	protected void init(WbdWidget instance) throws WbdException
	{
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
		// Kept as a string with a default of "20". Nothing parses it here, so the snippets get the
		// value exactly as entered.
		instance.defineProperty(new WbdStringProperty("pageCount", null, "Page Count", "20"));
		// Resolved to a URL in getSnippetParams for every mode.
		instance.defineProperty(new WbdNavPointProperty("commentDetailsNavPoint", null, "Comment Details Page", ""));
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
			// Design mode loads only the widget stylesheet. Paging and jQuery UI resources are not
			// inserted.
			CodeInserter[] arr = {
					new StylesheetCodeInserter(generator, instance, "blogAdminCommentList_cssHeader.css")
			};
			codeInserterList.add(arr);
		}
		
		else if (mode == WbdGenerator.GenerationMode.PREVIEW) {
			// Add the component specific javascript and css code
			CodeInserter[] arr = {
					new JavascriptCodeInserter(generator, instance, "blogAdminCommentList_jsHeader.js"),
					new StylesheetCodeInserter(generator, instance, "blogAdminCommentList_cssHeader.css")
			};
			// Preview also omits paging and jQuery UI, which production and controller pages alone
			// receive.
			codeInserterList.add(arr);
		}
			
		else if (mode == WbdGenerator.GenerationMode.PRODUCTION || generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER) {
			// Provide jquery UI resources needed by this widget 
			CodeInserter[] arr = {
					// Add the paging stylesheet
					new StylesheetLinkInserter(PublicUtil.webappDir + "/blog/stylesheet/paging.css"),

					// Add the paging script
					new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/paging.js"),
					
					new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/jquery_ui_1.8.22/jquery-ui.custom.min.js"),
					new StylesheetLinkInserter(PublicUtil.webappDir + "/blog/script/jquery_ui_1.8.22/base/jquery.ui.all.css"),
					
					new JavascriptCodeInserter(generator, instance, "blogAdminCommentList_jsHeader.js"),
					new StylesheetCodeInserter(generator, instance, "blogAdminCommentList_cssHeader.css")
			};
			// The widget's own script and stylesheet come last in the array, after the paging and
			// jQuery UI links. Keep them after those links.
			codeInserterList.add(arr);
			
	
			/*
			 * Add the code to do the work.
			 */
			if (USE_PRODUCTION_HELPER) {
				// The helper is given null parameters. pageCount and the navpoint URL reach
				// production through beforeProductionCode instead.
				SnippetParam[] productionHelperParams = null;
				codeInserterList.add(WbdProductionHelper.codeInserter(instance, BlogAdminCommentListProductionHelper.class.getName(), productionHelperParams));
				// Imports the helper class so the inserted helper code can reference it.
				codeInserterList.add(new PageImportCodeInserter(BlogAdminCommentListProductionHelper.class.getName()));
			}
		}
	}
	
	public String getLabel(WbdWidget instance) throws WbdException
	{
		return "Blog Admin Comment List";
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
		// No natural size is declared; the layout decides.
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
		// Preview gets the same parameters as production, including the resolved navpoint URL.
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

		// The production snippet must stay between beforeProductionCode and afterProductionCode.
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
		
		// pageCount is passed through untouched; commentDetailsNavPoint holds a navpoint name.
		String pageCount = instance.getProperty("pageCount", null);
		String commentDetailsNavPoint = instance.getProperty("commentDetailsNavPoint", null);
		
		// The navpoint name becomes a URL here, in design and preview as well as production.
		// Renaming either key changes what every snippet sees.
		SnippetParam[] params = {
				new SnippetParam("pageCount", pageCount),
				new SnippetParam("commentDetailsNavPoint", RoutingUIM.navpointUrl(ud, commentDetailsNavPoint, null))
		};
		
		return params;
	}
}
