package norbelio.blog.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.blog.productionHelpers.BlogDetailsProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetCodeInserter;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;

/**
 * Widget to display a the detailed information from a blog post, similar to
 * a detail screen of a master detail view.
 */
public class BlogDetailsWidget extends WbdWidgetController {

	private static final String SNIPPET_PREVIEW = "blogDetails_preview.html";
	private static final String SNIPPET_DESIGN = "blogDetails_design.html";
	private static final String SNIPPET_PRODUCTION = "blogDetails_production.jsp";
	
	/**
	 * Passed to beforeProductionCode so that the production code for this widget uses the helper
	 * added in getCodeInserters.
	 */
	private static final boolean USE_PRODUCTION_HELPER = true;

	/**
	 * The widget has been selected from the widget pallete, and the
	 * init() method is about to be called to define the property
	 * set for the widget. For a new widget we always need to initialise
	 * the data structure for the properties we will look for. 
	 * 
	 * @param instance Details of the new widget.
	 * @throws WbdException 
	 */
	protected void init(WbdWidget instance) throws WbdException {
		// These property names are the keys read back in getSnippetParams, so a rename here must
		// be made there too.
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
        instance.defineProperty(new WbdNavPointProperty("blogListingNavpoint", null, "Blog Listing Navpoint", ""));
		instance.defineProperty(new WbdStringProperty("parameter", null, "Parameter", ""));
		// The back link is the only property with a non-empty default text.
		instance.defineProperty(new WbdStringProperty("backLink", null, "Back Link", "Back to news listing"));
	}

	/**
	 * Provide the code injections that will be added to the wbd page's
	 * header section. These sections will be included in the page's
	 * html <head> section immediately before </head>.
	 *
	 * The purpose of the injections is to add javascript and styles
	 * to the page.
	 *
	 * @param generator The generator use the generate this page.
	 * @param instance Details of this widget.
	 * @param codeInserterList A linked list to hold the code injections.
	 * @throws WbdException 
	 */
	@Override
	public void getCodeInserters(
			WbdGenerator generator, WbdWidget instance,
			UimData ud, CodeInserterList codeInserterList)
			throws WbdException {
		
		// Let the generator tell us how to do this.
		WbdGenerator.GenerationMode mode = generator.getMode();

		// Design mode gets only the stylesheet, without the javascript; preview adds the script,
		// and production or controller mode also adds the server-side helper and its page import.
		if (mode == WbdGenerator.GenerationMode.DESIGN) {
		    
			CodeInserter arr[] = {
					new StylesheetCodeInserter(generator, instance, "blogDetails_cssHeader.css"),
			};
			codeInserterList.add(arr);
			
		} else if (mode == WbdGenerator.GenerationMode.PREVIEW) {
            
			CodeInserter arr[] = {
				new JavascriptCodeInserter(generator, instance, "blogDetails_jsHeader.js"),
				new StylesheetCodeInserter(generator, instance, "blogDetails_cssHeader.css"),
			};
			codeInserterList.add(arr);
            
		} else if (mode == WbdGenerator.GenerationMode.PRODUCTION
				|| generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER) {

			CodeInserter arr[] = {
				new JavascriptCodeInserter(generator, instance, "blogDetails_jsHeader.js"),
				new StylesheetCodeInserter(generator, instance, "blogDetails_cssHeader.css"),
			};
			codeInserterList.add(arr);
			
			// We're rendering the webpage here, so we want the production helper server side classes
            SnippetParam productionHelperParams[] = getSnippetParams(generator, instance, ud);
			// The helper is handed the same parameters that the JSP snippet receives, so both see
			// the same property values.
			codeInserterList.add(
					WbdProductionHelper.codeInserter(
							instance,
							BlogDetailsProductionHelper.class.getName(),
							productionHelperParams));
			
			// Add the import statement at the top of the JSP page	
			codeInserterList.add(
					new PageImportCodeInserter(BlogDetailsProductionHelper.class.getName()));	
		}
	}
	

	/**
	 * @return The label for this widget.
	 * @throws WbdException 
	 */
	public String getLabel(WbdWidget instance)
			throws WbdException {
		return "blogDetails";
	}


	@Override
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance)
			throws WbdException {
		// The widget does not report a fixed size.
		return WbdSizeInfo.unknownSizeInfo();
	}


	public void renderForPreview(WbdGenerator generator, WbdWidget instance,
			UimData ud, WbdRenderHelper rh) throws WbdException {
        
		rh.renderSnippetForStaticPage(
				generator, instance, SNIPPET_PREVIEW,
				getSnippetParams(generator, instance, ud));
	}


	public void renderForDesigner(WbdGenerator generator, WbdWidget instance,
			UimData ud, WbdRenderHelper rh) throws WbdException {

		rh.renderSnippetForStaticPage(
				generator, instance, SNIPPET_DESIGN,
				getSnippetParams(generator, instance, ud));
	}
    
    public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper renderHelper) throws Exception {

		SnippetParam productionHelperParams[] = getSnippetParams(generator, instance, ud);
    	// The snippet must be rendered between beforeProductionCode and afterProductionCode, so
    	// keep these three calls in this order.
    	renderHelper.beforeProductionCode(generator, instance, productionHelperParams, USE_PRODUCTION_HELPER);
		
		renderHelper.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
	
		renderHelper.afterProductionCode(generator, instance);
    }
	
	/**
	 * Each parameter name matches the property it is read from, and the snippets refer to these
	 * names.
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud)
			throws WbdException {
		
		// A property that has no value gives null here, and that null is passed on to the snippet
		// unchanged.
		String blogListingNavpoint = instance.getProperty("blogListingNavpoint", null);
		String parameter = instance.getProperty("parameter", null);
		String backLink = instance.getProperty("backLink", null);
    	SnippetParam params[] = {
			new SnippetParam("blogListingNavpoint", blogListingNavpoint),
			new SnippetParam("parameter", parameter),
			new SnippetParam("backLink", backLink),
    	};

		return params;
	}
}
