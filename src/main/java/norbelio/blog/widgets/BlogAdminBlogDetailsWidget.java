/*
 * A page-designer widget controller for the blog admin "blog details" screen. It declares editable
 * properties in init, then picks the script and stylesheet inserters for the current generation
 * mode. It renders one snippet each for the designer, preview and JSP output. The design and
 * preview renderers, the JSP renderer and the production branch of getCodeInserters all build
 * their values through getSnippetParams. In production, getSnippetParams also supplies the
 * parameters for a runtime helper class.
 */
package norbelio.blog.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.blog.productionHelpers.BlogAdminBlogDetailsProductionHelper;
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
import norbelio.wbd.WbdGenerator.GenerationMode;
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRadioTextProperty;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.util.PublicUtil;

public class BlogAdminBlogDetailsWidget extends WbdWidgetController {
	
	// ================================================================================
	// Snippet files used with this class.
	// ================================================================================
	private final static String SNIPPET_PREVIEW = "blogAdminBlogDetails_preview.html";
	private final static String SNIPPET_DESIGN = "blogAdminBlogDetails_design.html";
	private final static String SNIPPET_PRODUCTION = "blogAdminBlogDetails_production.jsp";
    /**
     * Passed to beforeProductionCode in renderForJSP. It is paired with the helper inserter that
     * getCodeInserters registers in production and controller modes.
     */
    private final static boolean USE_PRODUCTION_HELPER = true;
	
	/*
	 *  Initialise the widget, specifying the available properties, and their
	 *  default values.
	 */
	protected void init(WbdWidget instance) throws WbdException {
		
		// Define a property called "elementId".
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
		// Holds a navpoint name with an empty default. getSnippetParams forwards it as the raw
		// property string, unlike fileUploaderPage, which it turns into a URL.
		instance.defineProperty(new WbdNavPointProperty("navpointSuccess", null, "Navpoint After Successfully Saved", ""));
		// The choices are the comma-separated "true,false" with "false" as the default. The
		// snippet receives the chosen value as a string, not a boolean.
		instance.defineProperty(new WbdRadioTextProperty("hasUploadImage", null, "Has Upload Image", "true,false", "false"));
		// getSnippetParams converts this navpoint with RoutingUIM.navpointUrl before handing it to
		// the snippets as "fileUploaderPage".
		instance.defineProperty(new WbdNavPointProperty("fileUploaderPage", null, "File Uploader Page", ""));
		// The default is the comma-separated list "jpg,jpeg,gif,png". It is passed to the snippets
		// unchanged, with no parsing or trimming here.
		instance.defineProperty(new WbdStringProperty("validFileExtension", null, "Specify valid file extension", "jpg,jpeg,gif,png"));
		
	}
	
	/*
	 *  Determine what external Javascript/CSS/other files this widget requires, when they
	 *  should be loaded, and how they should be loaded.
	 */
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList) throws WbdException {
        // The mode is read once and selects at most one branch below. A mode other than DESIGN,
        // PREVIEW, PRODUCTION or CONTROLLER adds no inserters at all.
        GenerationMode mode = generator.getMode();
		// The designer gets only the widget's stylesheet and none of its scripts.
		if(mode == GenerationMode.DESIGN) {
			CodeInserter[] arr = new CodeInserter[] {
				new StylesheetCodeInserter(generator, instance, "blogAdminBlogDetails_cssHeader.css"),
			};
			codeInserterList.add(arr);
		} else if(mode == GenerationMode.PREVIEW) {
			// Preview adds the widget's own script and stylesheet but none of the external library
			// links under the webapp directory.
			CodeInserter[] arr = new CodeInserter[] {
				new JavascriptCodeInserter(generator, instance, "blogAdminBlogDetails_jsHeader.js"),
				new StylesheetCodeInserter(generator, instance, "blogAdminBlogDetails_cssHeader.css"),
			};
			codeInserterList.add(arr);
		} else if(mode == GenerationMode.PRODUCTION || generator.getMode() == GenerationMode.CONTROLLER) {
			// PRODUCTION and CONTROLLER share this list. It mixes the widget's own header files
			// with links to scripts and stylesheets under PublicUtil.webappDir.
			CodeInserter[] arr = new CodeInserter[] {
				new JavascriptCodeInserter(generator, instance, "blogAdminBlogDetails_jsHeader.js"),
				new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/jquery-ui-1.11.0/jquery-ui.min.js"),
				new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/jquery.validate.js"),
				new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/jquery-ui-1.11.0/jquery.ui.datepicker.js"),
				new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/jquery.form.js"),
				new StylesheetCodeInserter(generator, instance, "blogAdminBlogDetails_cssHeader.css"),
				new StylesheetLinkInserter(PublicUtil.webappDir + "/blog/script/jquery-ui-1.11.0/jquery-ui.min.css"),
				new StylesheetLinkInserter(PublicUtil.webappDir + "/blog/stylesheet/colorbox.css"),
				new StylesheetLinkInserter(PublicUtil.webappDir + "/blog/stylesheet/blog.css"),
				new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/jquery.jcarousel.min.js"),
				new StylesheetLinkInserter(PublicUtil.webappDir + "/blog/stylesheet/tango/skin.css"),
			};
		    codeInserterList.add(arr);
		    
			// Add a production helper to initialise the widget at runtime. Note that this returns a single code inserter object
			SnippetParam[] productionHelperParams = getSnippetParams(generator, instance, ud);
			// These parameters are computed by the same getSnippetParams that renderForJSP passes
			// to beforeProductionCode. So the helper and the production snippet see the same
			// property values.
			codeInserterList.add(WbdProductionHelper.codeInserter(instance, 
					BlogAdminBlogDetailsProductionHelper.class.getName(), productionHelperParams));
			// Registers the helper's class name as a page import.
			codeInserterList.add(new PageImportCodeInserter(
					BlogAdminBlogDetailsProductionHelper.class.getName()));
		}
	}
	
	/*
	 *  Get a label for this widget.
	 */
    public String getLabel(WbdWidget instance) throws WbdException {
    	return "Blog Admin - Blog Details";
    }

	/*
	 *  Get the size of this widget (or the size of the enclosing container).
	 */
  	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException {
		// The widget reports no fixed size.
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
    	// Production rendering brackets the snippet between beforeProductionCode and
    	// afterProductionCode. beforeProductionCode receives the parameters and the helper flag
    	// before the snippet is rendered.
    	rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), USE_PRODUCTION_HELPER);
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		rh.afterProductionCode(generator, instance);
	}
	
	/*
	 *  Gets the runtime parameters for the xml template snippets.
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException {
		// Each property is read with null as the second argument. An unset value is whatever
		// getProperty yields for that.
		String navpointSuccess = instance.getProperty("navpointSuccess", null);
		String hasUploadImage = instance.getProperty("hasUploadImage", null);
		String validFileExtension = instance.getProperty("validFileExtension", null);
		// Builds five parameters. selfPage and fileUploaderPage are resolved through
		// RoutingUIM.navpointUrl with the current ud. The other three are raw property strings.
		SnippetParam[] params = new SnippetParam[] {
			new SnippetParam("navpointSuccess", navpointSuccess),
			new SnippetParam("hasUploadImage", hasUploadImage),
			new SnippetParam("validFileExtension", validFileExtension),
			new SnippetParam("selfPage", RoutingUIM.navpointUrl(ud, instance.getProperty("selfPage", null), null)),
			new SnippetParam("fileUploaderPage", RoutingUIM.navpointUrl(ud, instance.getProperty("fileUploaderPage", null), null)),
		};
		return params;
	}
}
