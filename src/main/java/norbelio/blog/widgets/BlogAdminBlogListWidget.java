package norbelio.blog.widgets;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import norbelio.blog.productionHelpers.BlogAdminBlogListProductionHelper;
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
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.property.misc.WbdSelectProperty;
import norbelio.wbd.util.PublicUtil;

/**
 * Blog list admin widget. It offers a category chooser filled from the blog category query and
 * pages results with the paging script and jQuery UI 1.8.22.
 */
public class BlogAdminBlogListWidget extends WbdWidgetController {
	
	// ================================================================================
	// Snippet files used with this class.
	// ================================================================================
	private final static String SNIPPET_PREVIEW = "blogAdminBlogList_preview.html";
	private final static String SNIPPET_DESIGN = "blogAdminBlogList_design.html";
	private final static String SNIPPET_PRODUCTION = "blogAdminBlogList_production.jsp";
    private final static boolean USE_PRODUCTION_HELPER = true;
	
	/*
	 *  Initialise the widget, specifying the available properties, and their
	 *  default values.
	 */
	protected void init(WbdWidget instance) throws WbdException {
		
		// Define a property called "elementId".
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
		instance.defineProperty(new WbdNavPointProperty("blogAdminBlogListNavpoint", null, "Blog Admin Blog List", ""));
		instance.defineProperty(new WbdNavPointProperty("blogAdminBlogListDeleteNavpoint", null, "Blog Admin Blog List Delete", ""));
		// getAllCategory runs inside init, so the category options are queried each time an
		// instance is initialised. If the query fails or returns nothing, the options come back
		// empty and the default stays "".
		instance.defineProperty(new WbdSelectProperty("category", null, "Category", getAllCategory(), ""));
		// The count is kept as a string property, default "20". It is never parsed here and goes
		// to the snippets as text.
		instance.defineProperty(new WbdStringProperty("categoryCount", null, "Category Count", "20"));
	}
	
	/*
	 *  Determine what external Javascript/CSS/other files this widget requires, when they
	 *  should be loaded, and how they should be loaded.
	 */
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList) throws WbdException {
        GenerationMode mode = generator.getMode();
		if(mode == GenerationMode.DESIGN) {
			CodeInserter[] arr = new CodeInserter[] {
				new StylesheetCodeInserter(generator, instance, "blogAdminBlogList_cssHeader.css"),
			};
			codeInserterList.add(arr);
		} else if(mode == GenerationMode.PREVIEW) {
			CodeInserter[] arr = new CodeInserter[] {
				new JavascriptCodeInserter(generator, instance, "blogAdminBlogList_jsHeader.js"),
				new StylesheetCodeInserter(generator, instance, "blogAdminBlogList_cssHeader.css"),
			};
			codeInserterList.add(arr);
		} else if(mode == GenerationMode.PRODUCTION || generator.getMode() == GenerationMode.CONTROLLER) {
			// This widget links the jquery_ui_1.8.22 build, not the 1.11.0 build the details
			// widget uses.
			CodeInserter[] arr = new CodeInserter[] {
					new StylesheetLinkInserter(PublicUtil.webappDir + "/blog/stylesheet/paging.css"),
					new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/paging.js"),
					new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/jquery_ui_1.8.22/jquery-ui.custom.min.js"),
					new StylesheetLinkInserter(PublicUtil.webappDir + "/blog/script/jquery_ui_1.8.22/base/jquery.ui.all.css"),
				
				new JavascriptCodeInserter(generator, instance, "blogAdminBlogList_jsHeader.js"),
				new StylesheetCodeInserter(generator, instance, "blogAdminBlogList_cssHeader.css"),
			};
		    codeInserterList.add(arr);
			// Add a production helper to initialise the widget at runtime. Note that this returns a single code inserter object
			SnippetParam[] productionHelperParams = getSnippetParams(generator, instance, ud);
			codeInserterList.add(WbdProductionHelper.codeInserter(instance, 
					BlogAdminBlogListProductionHelper.class.getName(), productionHelperParams));
			codeInserterList.add(new PageImportCodeInserter(
					BlogAdminBlogListProductionHelper.class.getName()));
		}
	}
	
	/*
	 *  Get a label for this widget.
	 */
    public String getLabel(WbdWidget instance) throws WbdException {
    	return "blogAdminBlogList";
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
    	rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), USE_PRODUCTION_HELPER);
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		rh.afterProductionCode(generator, instance);
	}
	
	/*
	 *  Gets the runtime parameters for the xml template snippets.
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException {
		// Both navpoints are passed as raw property values; unlike the details widget, none are
		// resolved to URLs here.
		String blogAdminBlogListNavpoint = instance.getProperty("blogAdminBlogListNavpoint", null);
		String blogAdminBlogListDeleteNavpoint = instance.getProperty("blogAdminBlogListDeleteNavpoint", null);
		String category = instance.getProperty("category", null);
		String categoryCount = instance.getProperty("categoryCount", null);
		SnippetParam[] params = new SnippetParam[] {
			new SnippetParam("blogAdminBlogListNavpoint", blogAdminBlogListNavpoint),
			new SnippetParam("blogAdminBlogListDeleteNavpoint", blogAdminBlogListDeleteNavpoint),
			new SnippetParam("category", category),
			new SnippetParam("categoryCount", categoryCount),
		};
		return params;
	}

	/*
	 *  Builds the "id:name," option list of blog categories for the category property.
	 *  Any failure while querying yields the options collected so far.
	 */
	public String getAllCategory() {
		// The result is "id:name" pairs, each followed by a comma, trailing comma included. For
		// example, rows (3, News) and (7, Tech) give "3:News,7:Tech,".
		StringBuffer cat = new StringBuffer();
		try {
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogCategory", "select");
			XData output = xpc.run();
			// The "//" path collects blogCategory elements at any depth of the query output.
			XNodes blogCategory = output.getNodes("//blogCategory");
			blogCategory.first();
			while(blogCategory.next()) {
				cat.append(blogCategory.getText("blogCategoryId") + ":" + blogCategory.getText("blogCategoryName") + ",");
			}
		} catch (Exception e) {
		}
		return cat.toString();
	}
}
