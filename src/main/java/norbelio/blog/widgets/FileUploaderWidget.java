package norbelio.blog.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.blog.productionHelpers.FileUploaderProductionHelper;
import norbelio.ecommerce.RoutingUIM;
import norbelio.repository.NorbeLio;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.CodeInsertionPosition;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.JavascriptLinkInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.Snippet;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetCodeInserter;
import norbelio.wbd.StylesheetLinkInserter;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdGenerator.GenerationMode;
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;

/**
 * a class defines what code need includes
 * what script and css that need be injected into the html page
 */
public class FileUploaderWidget extends WbdWidgetController 
{
	//input file path
	private static final String SNIPPET_PREVIEW = "fileUploader_preview.html";		// javascript and stylesheet are included
	private static final String SNIPPET_DESIGN = "fileUploader_design.html";			// stylesheet is included, no javascript
	private static final String SNIPPET_PRODUCTION = "fileUploader_production.jsp";	// Full JSP with all contents in the WBD 

	//helper class
	private static final boolean USE_PRODUCTION_HELPER = true;	// true if you want to have a WidgetProductionHelper for this widget
	
	/**
	 * Called when this widget is instantiated or edited.
	 * Here the editable properties should be defined with the
	 * default property values.
	 */
	@Override
	protected void init(WbdWidget instance) throws WbdException 
	{
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
	
		// The default accepts jpg, jpeg, gif and png as one comma-separated list. The value
		// reaches the snippets and helper as "validFileExtension".
		instance.defineProperty(
				new WbdStringProperty("validFileExtension", null, "Specify valid file extension", "jpg,jpeg,gif,png"));
		
		// The target page is stored as a nav point. getSnippetParams turns it into a URL passed on
		// as "selfPage". It is empty by default.
		instance.defineProperty(
				new WbdNavPointProperty("selfPage", null,"Target Page", ""));
	}

	
	/**
	 * Get the header and footer code inserters, which will be included in the generated html page.
	 * 
	 * @param generator
	 * @param instance
	 */
	@Override
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList)
			throws WbdException 
	{
		
		// Each generation mode gets its own set of inserters. A mode other than DESIGN, PREVIEW,
		// PRODUCTION or CONTROLLER adds nothing.
		if (generator.getMode() == GenerationMode.DESIGN) 
		{
			//code used in Designer
			CodeInserter[] inserter = 
			{
				new StylesheetCodeInserter(generator, instance, "fileUploader_cssHeader.css")
			};
			// The designer gets only the stylesheet, which matches SNIPPET_DESIGN carrying no
			// javascript.
			codeInserterList.add(inserter);
		} 
		else if (generator.getMode() == GenerationMode.PREVIEW) 
		{
			CodeInserter[] inserter = 
			{
				new JavascriptCodeInserter(generator, instance, "fileUploader_jsHeader.js"), 
				new StylesheetCodeInserter(generator, instance, "fileUploader_cssHeader.css")
			};
			codeInserterList.add(inserter);
		} 
		else if (generator.getMode() == GenerationMode.PRODUCTION || generator.getMode() == GenerationMode.CONTROLLER) 
		{
			// Javascript file, and stylesheet file
			CodeInserter[] inserter = 
			{
				//include jquery blockUI script
				new JavascriptLinkInserter(NorbeLio.getWebapp()+"/blog/script/jquery.blockUI.js"),
				
				//include jquery form ui - for ajax Post
				new JavascriptLinkInserter(NorbeLio.getWebapp()+"/blog/script/jquery.form.js"),
				
				//include jquery ui stylesheet
				new StylesheetLinkInserter(NorbeLio.getWebapp()+"/blog/script/jquery_ui/base/jquery.ui.all.css"), 
				
				// Insert a stylesheet into the header
				new StylesheetCodeInserter(generator, instance, Snippet.SnippetLocation.THEMEABLE,
						"fileUploader_cssHeader.css", getSnippetParams(generator, instance, ud), CodeInsertionPosition.HEADER), 
				
				// Insert a javascript file at the bottom of the page
				new JavascriptCodeInserter(generator, instance, Snippet.SnippetLocation.THEMEABLE,
						"fileUploader_jsHeader.js", getSnippetParams(generator, instance, ud), CodeInsertionPosition.BOTTOM),
			};
			// The link inserters point at files under NorbeLio.getWebapp(). The themeable
			// inserters render the widget's own CSS into the header and its script at the bottom
			// of the page. Both themeable inserters are fed the same snippet parameters.
			codeInserterList.add(inserter);
			
			// Production helper class - generate code to be inserted into the page header,
			// which will use the data produced by the helper to populate the JSP.
			if (USE_PRODUCTION_HELPER) 
			{
				// getSnippetParams reads both properties and resolves the nav point URL on every
				// call. In production mode this branch calls it three times: twice in the array
				// above and once here.
				SnippetParam productionHelperParams[] = getSnippetParams(generator, instance, ud);
				// Unlike BlogMetaKeywordWidget, the helper here receives the extension list and
				// the selfPage URL as parameters.
				codeInserterList.add(WbdProductionHelper.codeInserter(instance, FileUploaderProductionHelper.class.getName(), productionHelperParams));
				codeInserterList.add(new PageImportCodeInserter(FileUploaderProductionHelper.class.getName()));
			}				
		} 
	}

	/**
	 * A widget's "label", that is, the text that will be rendered within
	 * its box in the designer. Please keep this very very short. It is no
	 * use if it is truncated. E.g. "NAV", "MENU", "IMAGES", etc.
	 */
	@Override
	public String getLabel(WbdWidget instance) throws WbdException 
	{
		return "fileUploader";
	}

	/**
	 * Called to get widget size. Used to resize the widget parent.
	 */
	@Override
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance)
			throws WbdException 
	{
		return WbdSizeInfo.unknownSizeInfo();
	}

	/**
	 * Produce the html markup that will be rendered when viewing the HTML page
	 * in the <b>preview</b>.
	 * 
	 * @param generator
	 * @param instance
	 * @param rh
	 * @throws WbdException
	 */
	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh)
			throws WbdException 
	{
		//render the preview snippet
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}

	/**
	 * Produce the html markup that will be rendered when viewing the HTML page
	 * in the <b>designer</b>, using a static snippet, similar to
	 * renderForPreview().
	 * 
	 * @param generator
	 * @param instance
	 * @param rh
	 * @throws WbdException
	 */
	@Override
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh)
			throws WbdException 
	{
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN,
				getSnippetParams(generator, instance, ud));
	}

	/**
	 * Render the html markup for the JSP page, at production time (aka
	 * runtime). Any business logic must have already occurred, and be performed
	 * by header or inline code inserted at generation time. By the time this
	 * method runs, it should assume that that this has been done.
	 */
	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception 
	{
		// Now render the JSP code, wrapped in the production helper's
		// beforeProductionCode() and afterProductionCode().
		if (USE_PRODUCTION_HELPER) 
		{
			// This opens the helper wrapper around the production snippet. It must stay paired
			// with afterProductionCode below under the same flag.
			rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), true);
		}

		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);

		if (USE_PRODUCTION_HELPER) 
		{
			// This closes the wrapper opened above. Both calls test the same constant, so the pair
			// always runs together.
			rh.afterProductionCode(generator, instance);
		}
	}
	
	/**
	 * Snippet parameters - the valid file extensions and the target page URL
	 * 
	 * @param generator
	 * @param instance
	 * @param ud
	 * @return
	 * @throws WbdException
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) 
			throws WbdException 
	{
		// Properties are read on each call, so an edit shows up on the next render or generation.
		String validFileExtension = instance.getProperty("validFileExtension", null);		
		
		String pageNavPoint = instance.getProperty("selfPage", null);		
		// renderForJSP passes its UimHelper in as ud, so this URL lookup runs in every mode,
		// production included.
		String selfPage = RoutingUIM.navpointUrl(ud, pageNavPoint, null);		
		

		// These two names are what the snippets and helper receive. Renaming one here changes the
		// value they see under that name.
		SnippetParam[] params = 
		{				
				new SnippetParam("validFileExtension", validFileExtension),
				new SnippetParam("selfPage", selfPage)
		};
		
		return params;
	}
}
