package norbelio.blog.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.blog.productionHelpers.BlogAdminBlogDetailsScriptInserterProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.JavascriptLinkInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetCodeInserter;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdGenerator.GenerationMode;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.util.PublicUtil;

/**
 * Script inserter widget with a single "elementId" property. Only the production and controller
 * pages load CKEditor and register a production helper.
 */
public class BlogAdminBlogDetailsScriptInserterWidget extends WbdWidgetController {
	
	// ================================================================================
	// Snippet files used with this class.
	// ================================================================================
	private final static String SNIPPET_PREVIEW = "blogAdminBlogDetailsScriptInserter_preview.html";
	private final static String SNIPPET_DESIGN = "blogAdminBlogDetailsScriptInserter_design.html";
	private final static String SNIPPET_PRODUCTION = "blogAdminBlogDetailsScriptInserter_production.jsp";
    /**
     * Passed to beforeProductionCode in renderForJSP. It is true to match the helper that
     * getCodeInserters registers for production and controller modes.
     */
    private final static boolean USE_PRODUCTION_HELPER = true;
	
	/*
	 *  Initialise the widget, specifying the available properties, and their
	 *  default values.
	 */
	protected void init(WbdWidget instance) throws WbdException {
		
		// Define a property called "elementId".
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
	}
	
	/*
	 *  Determine what external Javascript/CSS/other files this widget requires, when they
	 *  should be loaded, and how they should be loaded.
	 */
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList) throws WbdException {
        GenerationMode mode = generator.getMode();
		// The designer gets only the stylesheet, so the header script never runs in the design
		// view.
		if(mode == GenerationMode.DESIGN) {
			CodeInserter[] arr = new CodeInserter[] {
				new StylesheetCodeInserter(generator, instance, "blogAdminBlogDetailsScriptInserter_cssHeader.css"),
			};
			codeInserterList.add(arr);
		} else if(mode == GenerationMode.PREVIEW) {
			CodeInserter[] arr = new CodeInserter[] {
				new JavascriptCodeInserter(generator, instance, "blogAdminBlogDetailsScriptInserter_jsHeader.js"),
				new StylesheetCodeInserter(generator, instance, "blogAdminBlogDetailsScriptInserter_cssHeader.css"),
			};
			codeInserterList.add(arr);
		} else if(mode == GenerationMode.PRODUCTION || generator.getMode() == GenerationMode.CONTROLLER) {
			// The CKEditor link is placed first in the array, ahead of the widget's own header
			// script and stylesheet.
			CodeInserter[] arr = new CodeInserter[] {
				new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/ckeditor/ckeditor.js"),
				new JavascriptCodeInserter(generator, instance, "blogAdminBlogDetailsScriptInserter_jsHeader.js"),
				new StylesheetCodeInserter(generator, instance, "blogAdminBlogDetailsScriptInserter_cssHeader.css"),
			};
		    codeInserterList.add(arr);
			// Add a production helper to initialise the widget at runtime. Note that this returns a single code inserter object
			SnippetParam[] productionHelperParams = null;
			codeInserterList.add(WbdProductionHelper.codeInserter(instance,
					BlogAdminBlogDetailsScriptInserterProductionHelper.class.getName(), productionHelperParams));
			// This imports the helper class into the generated page, alongside the helper
			// registered just above.
			codeInserterList.add(new PageImportCodeInserter(
					BlogAdminBlogDetailsScriptInserterProductionHelper.class.getName()));
		}
	}
	
	/*
	 *  Get a label for this widget.
	 */
    public String getLabel(WbdWidget instance) throws WbdException {
    	return "Script Inserter";
    }

	/*
	 *  Get the size of this widget (or the size of the enclosing container).
	 */
  	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException {
		return WbdSizeInfo.unknownSizeInfo();	
	}
  	
	/*
	 *  Render the widget for the Preview window.
	 */
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
		
		// Use the snippets defined above to render it
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}
	
	/*
	 *  Render the widget for the designer.
	 */
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
		
		// Use the snippets defined above to render it
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN, getSnippetParams(generator, instance, ud));
	}
	
	/*
	 *  Render the widget to JSP, for running in a production server.
	 */
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception {
    	// These run in order: set up the production code with the helper flag, render the JSP
    	// snippet, then close the production code.
    	rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), USE_PRODUCTION_HELPER);
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		rh.afterProductionCode(generator, instance);
	}
	
	/*
	 *  Gets the runtime parameters for the xml template snippets.
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException {
		// The snippets get no parameters; "elementId" is defined in init but never passed to them.
		SnippetParam[] params = new SnippetParam[] {
		};
		return params;
	}
}
