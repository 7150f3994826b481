package norbelio.blog.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.blog.codeInserters.HelperCustomCodeInserter;
import norbelio.blog.productionHelpers.BlogMetaKeywordProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetCodeInserter;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdGenerator.GenerationMode;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;

/**
 * Widget for Blog's header/meta keyword section.
 *
 */
public class BlogMetaKeywordWidget extends WbdWidgetController {



	// Constants
	private static final String SNIPPET_PREVIEW = "blogMetaKeyword_preview.html";		// javascript and stylesheet are included
	private static final String SNIPPET_DESIGN = "blogMetaKeyword_design.html";			// stylesheet is included, no javascript
	private static final String SNIPPET_PRODUCTION = "blogMetaKeyword_production.jsp";	// Full JSP with all contents in the WBD
	
	/**
	 * Both getCodeInserters and renderForJSP check this one flag. Changing it turns off the
	 * helper's header code and the before/after wrapping together.
	 */
	private static final boolean USE_PRODUCTION_HELPER = true;	// true if you want to have a WidgetProductionHelper for this widget
	
	
	

	/**
	 * Called when this widget is instantiated or edited.
	 * Here the editable properties should be defined with the
	 * default property values.
	 */
	protected void init(WbdWidget instance)
		throws WbdException
	{
		// Define the properties, and their default values
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));

	}

	
	/**
	 * Get the header and footer code inserters, which will be included in the generated html page.
	 * 
	 * @param generator
	 * @param instance
	 */
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList)
			throws WbdException
	{
		// Each generation mode gets its own set of inserters. A mode other than DESIGN, PREVIEW,
		// PRODUCTION or CONTROLLER adds nothing.
		if (generator.getMode() == GenerationMode.DESIGN) {
			// We're in the Designer
			CodeInserter[] inserter = {
				new StylesheetCodeInserter(generator, instance, "blogMetaKeyword_cssHeader.css")
			};
			// The designer gets only the stylesheet, which matches SNIPPET_DESIGN carrying no
			// javascript.
			codeInserterList.add(inserter);
	
		} else if (generator.getMode() == GenerationMode.PREVIEW) {
			// We're previewing the code
			CodeInserter[] inserter = {
				new JavascriptCodeInserter(generator, instance, "blogMetaKeyword_jsHeader.js"),
				new StylesheetCodeInserter(generator, instance, "blogMetaKeyword_cssHeader.css")
			};
			// Preview adds the script before the stylesheet, the same pair that production uses.
			codeInserterList.add(inserter);

		} else if (generator.getMode() == GenerationMode.PRODUCTION || generator.getMode() == GenerationMode.CONTROLLER) {

			// Javascript file, and stylesheet file
			CodeInserter[] inserter = {
				// Insert a javascript file into the header
				new JavascriptCodeInserter(generator, instance, "blogMetaKeyword_jsHeader.js"),
				// Insert a stylesheet into the header				
				new StylesheetCodeInserter(generator, instance, "blogMetaKeyword_cssHeader.css")
			};
			// PRODUCTION and CONTROLLER share one branch, so both always get the same header
			// script and stylesheet.
			codeInserterList.add(inserter);
			
			
			// Production helper class - generate code to be inserted into the page header,
			// which will use the data produced by the helper to populate the JSP.
			if (USE_PRODUCTION_HELPER) {
				SnippetParam productionHelperParams[] = null;	// Set this up if your helper needs parameters
				// The page import brings the helper class into the generated page. The helper
				// inserter that follows is given null, so it receives no snippet parameters.
				codeInserterList.add(new PageImportCodeInserter(BlogMetaKeywordProductionHelper.class.getName()));
				codeInserterList.add(HelperCustomCodeInserter.codeInserter(instance, BlogMetaKeywordProductionHelper.class
								.getName(), null));
				
			}				
			

		}
	}


	/**
	 * A widget's "label", that is, the text that will be rendered within
	 * its box in the designer. Please keep this very very short. It is no
	 * use if it is truncated. E.g. "NAV", "MENU", "IMAGES", etc.
	 */
	public String getLabel(WbdWidget instance)
		throws WbdException
	{
		return "blogMetaKeyword";
	}

	
	
	/**
	 * Called to get widget size. Used to resize the widget parent.
	 */
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance)
		throws WbdException
	{
		return WbdSizeInfo.unknownSizeInfo();
	}



	/**
	 * Produce the html markup that will be rendered when viewing the HTML page in the <b>preview</b>.
	 * 
	 * @param generator
	 * @param instance
	 * @param rh
	 * @throws WbdException
	 */
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh)
		throws WbdException
	{

		// Render a pre-defined html page to represent this widget.

		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW,
				getSnippetParams(generator, instance, ud));
	}



	/**
	 * Produce the html markup that will be rendered when viewing the HTML page in the <b>designer</b>,
	 * using a static snippet, similar to renderForPreview().
	 * 
	 * @param generator
	 * @param instance
	 * @param rh
	 * @throws WbdException
	 */
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh)
		throws WbdException
	{
		
		
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN,
				getSnippetParams(generator, instance, ud));
	
	}

	
	
	/**
	 * Render the html markup for the JSP page, at production time (aka runtime).
	 * Any business logic must have already occurred, and be performed by header or inline code inserted at generation time.
	 * By the time this method runs, it should assume that that this has been done.
	 */
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh)	
		throws Exception
	{
	
		// Now render the JSP code, wrapped in the production helper's
		// beforeProductionCode() and afterProductionCode().
		if (USE_PRODUCTION_HELPER) {
			// This opens the helper wrapper around the production snippet. It must stay paired
			// with afterProductionCode below under the same flag.
			rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), true);
		}

		// The production JSP is rendered with no snippet parameters. Any data it shows must come
		// from the helper code inserted into the page.
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		
		if (USE_PRODUCTION_HELPER) {
			// This closes the wrapper opened above. Both calls test the same constant, so one
			// never runs without the other.
			rh.afterProductionCode(generator, instance);
		}
	}
	

	

	/**
	 * Snippet parameters - this widget has none
	 * @param generator
	 * @param instance
	 * @param ud
	 * @return
	 * @throws WbdException
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud)
			throws WbdException
	{
		// This is always an empty array and never null, so callers can pass it straight to the
		// render helper.
		SnippetParam[] params = {};
		return params;
	}
	
}
