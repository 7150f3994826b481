/*
 * Defines a page-designer blog-list widget: it declares its properties, adds head code for each
 * generation mode, and renders a body snippet picked by the "blogSnippet" property ("full" or
 * "summary"). Design and preview modes render a static HTML snippet, while production and
 * controller modes pass the same parameters to a production helper and a JSP snippet. In the
 * designer property pane, category and site pickers are filled from Xpc "select" calls. Choices
 * come back through op_saveCategory and op_saveSite as "{DATA}"/"{ID}" text and are stored as
 * parallel comma lists, which renderProperties pairs by index to preload the client-side pickers.
 */
package norbelio.blog.widgets;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;
import com.dinaa.ui.UimResult;
import com.dinaa.xpc.Xpc;

import java.io.IOException;

import javax.servlet.ServletException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.blog.productionHelpers.BlogListProductionHelper;
import norbelio.ecommerce.RoutingUIM;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.DesignerHelper;
import norbelio.wbd.DesignerUIM;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.JavascriptLinkInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.Snippet;
import norbelio.wbd.Snippet.SnippetLocation;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.SnippetParamList;
import norbelio.wbd.StylesheetCodeInserter;
import norbelio.wbd.StylesheetLinkInserter;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdGenerator.GenerationMode;
import norbelio.wbd.WbdLibrary;
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRadioTextProperty;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdVersionSelector;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.WidgetId;
import norbelio.wbd.util.PublicUtil;

public class BlogListWidget extends WbdWidgetController {
	
	/**
	 * Prefixes that get the "blogSnippet" value and an extension appended, so the default gives
	 * "blogList-summary.html" for the static snippet and "blogList_production-summary.jsp" for
	 * production.
	 */
	private final static String SNIPPET_UI = "blogList-";
	private final static String SNIPPET_PRODUCTION = "blogList_production-";
	/**
	 * Fixed at true, so production and controller generation register the production helper, and
	 * renderForJSP passes true to beforeProductionCode.
	 */
	private static final boolean USE_PRODUCTION_HELPER = true;
	
	Logger logger = LoggerFactory.getLogger(BlogListWidget.class);
	
	protected void init(WbdWidget instance) throws WbdException {
		// The stored value ("full" or "summary", default "summary") becomes part of the snippet
		// file name used by all three render methods.
		instance.defineProperty(new WbdRadioTextProperty("blogSnippet",						null, "Snippet",										"Full:full,Summary:summary", "summary"));
		// The hidden properties hold the names and ids written by op_saveSite and op_saveCategory,
		// kept in the same order so index i of each list describes the same entry.
		instance.defineHiddenProperty(new WbdStringProperty("siteData",						null, "Site",												""));
		instance.defineHiddenProperty(new WbdStringProperty("siteIds",						null, "Site Id",												""));
		instance.defineHiddenProperty(new WbdStringProperty("categoryData",					null, "Category",												""));
		// Holds the comma-separated category ids; renderProperties keeps it out of the property
		// grid because it is edited through the category picker.
		instance.defineProperty(new WbdStringProperty("category",							null, "Category",												""));
		instance.defineProperty(new WbdRadioTextProperty("blogType",						null, "For summary: Type",										"All,Featured", "All"));
		// Counts stay strings here and go into the snippet parameters unchanged; nothing in this
		// class parses them.
		instance.defineProperty(new WbdStringProperty("blogCount",							null, "For summary: Blog Show Count",									"3"));
		instance.defineProperty(new WbdStringProperty("characterCount",						null, "For full: Blog Character Count",					"500"));
		instance.defineProperty(new WbdStringProperty("visibleBlog",						null, "For full: Blog Per Page",							"10"));
		instance.defineProperty(new WbdNavPointProperty("viewAllNews",						null, "View All News", ""));
		instance.defineProperty(new WbdNavPointProperty("blogDetails",						null, "Blog News Details",						""));
		instance.defineProperty(new WbdNavPointProperty("buyingAndSellingDetails",						null, "Blog Buying and Selling Details",				""));
	}

	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList)
			throws WbdException {
		// The mode decides which head code is added: design mode gets CSS only, preview adds the
		// widget script, and production or controller also links the shared paging stylesheet and
		// script.
		GenerationMode mode = generator.getMode();
		if (mode == GenerationMode.DESIGN) {
			CodeInserter[] arr = {
					new StylesheetCodeInserter(generator, instance, "blogList_cssHeader.css")
			};
			codeInserterList.add(arr);
			
		} else if (mode == GenerationMode.PREVIEW) {
			CodeInserter[] arr = {
					new JavascriptCodeInserter(generator, instance, "blogList_jsHeader.js"),
					new StylesheetCodeInserter(generator, instance, "blogList_cssHeader.css")
			};
			codeInserterList.add(arr);
			
		} else if (mode == GenerationMode.PRODUCTION || generator.getMode() == GenerationMode.CONTROLLER) {

			/*
			 * Code inserted once in the <HEAD></HEAD> tags for the web page.
			 */
			CodeInserter[] arr = {
					new StylesheetLinkInserter(PublicUtil.webappDir + "/blog/stylesheet/paging.css"),
					new JavascriptLinkInserter(PublicUtil.webappDir + "/blog/script/paging.js"),
					new JavascriptCodeInserter(generator, instance, "blogList_jsHeader.js"),
					new StylesheetCodeInserter(generator, instance, "blogList_cssHeader.css")
			};
			codeInserterList.add(arr);
			
			
			/*
			 * Special handling for production environments.
			 */
			if (USE_PRODUCTION_HELPER) {
				// The helper gets the same parameter set as the body snippet, so both see the same
				// resolved nav-point URLs and id lists.
				SnippetParam[] productionHelperParams = getSnippetParams(generator, instance, ud);
				codeInserterList.add(WbdProductionHelper.codeInserter(instance, BlogListProductionHelper.class.getName(), productionHelperParams));
				// Adds a page import for the helper class alongside the helper code inserter.
				codeInserterList.add(new PageImportCodeInserter(BlogListProductionHelper.class.getName()));
			}
			
		}
	}

	public String getLabel(WbdWidget instance) throws WbdException {
		return "blogList";
	}

	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException {
		// Reports no fixed size, since the rendered list length depends on the stored counts and
		// the data.
		return WbdSizeInfo.unknownSizeInfo();
	}

	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh)
			throws WbdException {
		// -- The body part
		String blogSnippet = instance.getProperty("blogSnippet", null);
		// With the default property value, this renders "blogList-summary.html" with the
		// parameters from getSnippetParams.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_UI + blogSnippet + ".html",getSnippetParams(generator, instance,ud));
	}

	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh)
			throws WbdException {
		String blogSnippet = instance.getProperty("blogSnippet", null);
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_UI + blogSnippet + ".html",getSnippetParams(generator, instance,ud));
		
		// The widget's full path is substituted into the widget script as "widgetId", so the
		// inline script can be tied to this instance.
		WidgetId widgetId = new WidgetId(instance);
		SnippetParam[] params = { new SnippetParam("widgetId", widgetId.fullPath()), };
		String js = codeToInsert(generator, instance, SnippetLocation.PRIMITIVE_WIDGET,
				"blogList_jsWidget.js", params);
		
		rh.append("<script>");
		rh.append(js);
		rh.append("</script>");
	}

	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh)
			throws Exception {
		String blogSnippet = instance.getProperty("blogSnippet",null);
		// The production parameters are handed over before the JSP snippet is rendered, and
		// afterProductionCode closes the sequence, so the three calls must stay in this order.
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), USE_PRODUCTION_HELPER);
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION + blogSnippet + ".jsp");
		rh.afterProductionCode(generator, instance);
	}
	
	/**
	 * Get a list of parameters to be included in the snippet when
	 * generating a preview or production version of the page.
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) 
			throws WbdException {
		
		String blogCount = instance.getProperty("blogCount", null);
		String viewAllNews   = instance.getProperty("viewAllNews", null);
		String category = instance.getProperty("category", null);
		String blogType = instance.getProperty("blogType", null);
		String blogDetails = instance.getProperty("blogDetails", null);
		// Uses the buying-and-selling nav point if it is set and non-empty; otherwise it falls
		// back to the blog-details nav point, so both URLs then point to the same page.
		String buyingAndSellingDetails = (instance.getProperty("buyingAndSellingDetails", null)!=null && !instance.getProperty("buyingAndSellingDetails", null).equals("")) ? instance.getProperty("buyingAndSellingDetails", null) : blogDetails;
		String characterCount = instance.getProperty("characterCount", null);
		String visibleBlog = instance.getProperty("visibleBlog", null);
		// The ids come from getFinalProperty, while the "category" parameter above comes from
		// getProperty on the same key.
		String categoryIds = instance.getFinalProperty(generator, "category");
		String siteIds = instance.getFinalProperty(generator, "siteIds");
		
		SnippetParam[] params = {
				new SnippetParam("blogCount", blogCount),
				new SnippetParam("category", category),
				new SnippetParam("blogType", blogType),
				new SnippetParam("characterCount", characterCount),
				new SnippetParam("visibleBlog", visibleBlog),
				new SnippetParam("blogDetails", RoutingUIM.navpointUrl(ud, blogDetails, null)),
				new SnippetParam("buyingAndSellingDetails", RoutingUIM.navpointUrl(ud, buyingAndSellingDetails, null)),
				new SnippetParam("viewAllNews", RoutingUIM.navpointUrl(ud, viewAllNews, null)),
				new SnippetParam("categoryIds", categoryIds),
				new SnippetParam("siteIds", siteIds),
		};
		
		return params;
	}	
	
	/**
	 * Builds "id:name," for each category row, for example "3:News,7:Events,", with a trailing
	 * comma. On failure it logs the error and returns whatever was appended before the exception.
	 */
	public String getAllCategory(){
		StringBuffer cat = new StringBuffer();
		try {
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogCategory", "select");
			XData output = xpc.run();
			XNodes blogCategory = output.getNodes("//blogCategory");
			blogCategory.first();
			while(blogCategory.next()){
				cat.append(blogCategory.getText("blogCategoryId")+":"+blogCategory.getText("blogCategoryName")+",");
			}
		} catch (Exception e) {
			logger.error("getAllCategory - "+e.fillInStackTrace());
		}
		return cat.toString();
	}

	public UimResult op_saveCategory(DesignerUIM designer, UimHelper uh, DesignerHelper helper, WbdWidget instance)
			throws DinaaException, ServletException, IOException {
		WbdVersionSelector vs = DesignerUIM.getUserVersionSelector(uh);
		WbdLibrary project = helper.getProject(uh);
		WbdGenerator generator = new WbdGenerator(vs, GenerationMode.DESIGN, project);

		WbdWidget root = instance.getRoot();

		// The request value is split on "{DATA}" into entries of the form "name{ID}id". For
		// example, "News{ID}3{DATA}Events{ID}7" stores "News,Events" as names and "3,7" as ids,
		// and entries with an empty name are skipped.
		String catData = uh.getRequestValue("data");
		String categoryIds = "";
		String categorys = "";
		
		String[] datas = catData.split("\\{DATA\\}");
		for(String data:datas){
			String[] dt = data.split("\\{ID\\}");
			if(dt.length == 0 || dt[0].equals(""))
				continue;
			categoryIds += (categoryIds.equals("")?"":",")+dt[1];
			categorys += (categorys.equals("")?"":",")+dt[0];
		}
		
		// Names and ids are saved as parallel lists, and renderProperties depends on their order
		// matching.
		instance.setProperty("categoryData", null, categorys);
		instance.setProperty("category", null, categoryIds);
		// After saving, the reply is the re-rendered layout editor pane plus its setup script, so
		// the client refreshes the pane with the new values.
		helper.saveAsRequired(uh);

		String html = helper.htmlForLayoutEditorPane(generator, uh, root);
		html += "<script>\n";
		html += helper.javascriptToSetUpLayoutEditorPane(generator, uh, root);
		html += "</script>\n";
		return uh.reply(html);
	}
	
	public UimResult op_saveSite(DesignerUIM designer, UimHelper uh, DesignerHelper helper, WbdWidget instance)
			throws DinaaException, ServletException, IOException {
		WbdVersionSelector vs = DesignerUIM.getUserVersionSelector(uh);
		WbdLibrary project = helper.getProject(uh);
		WbdGenerator generator = new WbdGenerator(vs, GenerationMode.DESIGN, project);

		WbdWidget root = instance.getRoot();
		
		// Parses the same "{DATA}"/"{ID}" format as op_saveCategory and stores the results in the
		// site properties.
		String siteData = uh.getRequestValue("data");
		String siteIds = "";
		String sites = "";
		
		String[] datas = siteData.split("\\{DATA\\}");
		for(String data:datas){
			String[] dt = data.split("\\{ID\\}");
			if(dt.length == 0 || dt[0].equals(""))
				continue;
			siteIds += (siteIds.equals("")?"":",")+dt[1];
			sites += (sites.equals("")?"":",")+dt[0];
		}
		instance.setProperty("siteData", null, sites);
		instance.setProperty("siteIds", null, siteIds);
		helper.saveAsRequired(uh);

		String html = helper.htmlForLayoutEditorPane(generator, uh, root);
		html += "<script>\n";
		html += helper.javascriptToSetUpLayoutEditorPane(generator, uh, root);
		html += "</script>\n";
		return uh.reply(html);
	}

	public void renderProperties(WbdGenerator generator, UimData ud, WbdRenderHelper rh, WbdWidget instance, WidgetId id, boolean displayOnly)
			throws WbdException {
		rh.renderPropertiesHeading(generator, ud, instance, id, getLabel(instance), -1);
		
		rh.append("<style>");
		// The CSS snippet is loaded with no parameters, so codeToInsert skips parameter
		// substitution.
		rh.append(codeToInsert(generator, instance, SnippetLocation.PRIMITIVE_WIDGET, "blogList_csWidget.css", null));
		rh.append("</style>");

		// -- Render a table with the parameters
		rh.append("<table id=\"tbl-blogList-widget\">");

		rh.append("<tr>");
		rh.append("<td id=\"id-designer-properties-blogList1\">");
			renderCategoryProperty(rh);
		rh.append("</td>");
		rh.append("</tr>");
		rh.append("<tr>");
		rh.append("<td id=\"id-designer-properties-blogList1\">");
			renderSiteProperty(rh);
		rh.append("</td>");
		rh.append("</tr>");
		rh.append("<tr>");
		rh.append("<td id=\"id-designer-properties-blogList1\">");
			// The generic grid skips these keys; the hidden site and category data properties are
			// defined hidden and so are not listed here.
			String[] ignoredPropertiesForGrid = { "_controller", "_widgetId", "category"};
			rh.renderProperties(generator, ud, instance, id, ignoredPropertiesForGrid);
		rh.append("</td>");
		rh.append("</tr>");

		rh.append("</table>");
		
		
		//call JS for categories
		String categoryData = instance.getFinalProperty(generator, "categoryData");
		String category = instance.getFinalProperty(generator, "category");
		// Rebuilds the picker text by pairing names and ids by index, so "News,Events" and "3,7"
		// give "News{ID}3{DATA}Events{ID}7". With both properties empty, split yields one empty
		// element, so the text is just "{ID}".
		String[] catDatas = categoryData.split(",");
		String[] categories = category.split(",");
		String selectedCat = "";
		for(int i=0; i< categories.length; i++){
			selectedCat += (selectedCat.equals("")?"":"{DATA}");
			selectedCat += catDatas[i]+"{ID}"+categories[i];
		}
		
		String siteData = instance.getFinalProperty(generator, "siteData");
		String site = instance.getFinalProperty(generator, "siteIds");
		
		String[] siteDatas = siteData.split(",");
		String[] sites = site.split(",");
		String selectedSites = "";
		// Unlike the category loop, which is bounded by the number of ids, this loop is bounded by
		// the number of site names.
		for(int i=0; i< siteDatas.length; i++){
			selectedSites += (selectedSites.equals("")?"":"{DATA}");
			selectedSites += siteDatas[i]+"{ID}"+sites[i];
		}
		// Passed to both picker init calls, which lets the client scripts know whether the user
		// may change the selection.
		boolean mayEdit = instance.mayEdit(ud); 
		
		rh.append("\n<script>\n");
			rh.append("var cboCat = new MultiDropDownValue();\n");
			rh.append("cboCat.init(\"#bdCategory\", \"#divCat\", "+mayEdit+");\n");
			// The saved text is escaped before it goes into a double-quoted script literal, so
			// stored names cannot end the string or the script block.
			rh.append("cboCat.loadData(\""+escapeJavascriptString(selectedCat)+"\");\n");
			
			rh.append("var cboSite = new MultiDropDownValue();\n");
			rh.append("cboSite.init(\"#bdSite\", \"#divSite\", "+mayEdit+");\n");
			rh.append("cboSite.loadData(\""+escapeJavascriptString(selectedSites)+"\");\n");
		rh.append("</script>");
	}

	/**
	 * Encode a value for use inside a double-quoted Javascript string literal within a script block.
	 */
	private static String escapeJavascriptString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c == '/'
					|| c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * If the Xpc call fails, the error is logged and the select offers only the "-Select-" option.
	 */
	private void renderCategoryProperty(WbdRenderHelper rh) {
		XNodes blogCategory = null;
		try {
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogCategory", "select");
			XData output = xpc.run();
			blogCategory = output.getNodes("//blogCategory");
		} catch (Exception e) {
			logger.error("renderCategoryProperty - "+e.fillInStackTrace());
		}
		
		rh.append("<li>\n");
		rh.append("		     	<label class=\"blog_form_label1\" class=\"designer-properties-name-cell\">Category:</label>	     	\n");
		rh.append("		     	<select id=\"bdCategory\" name=\"bdCategory\">\n");
		rh.append("		     	<option value=\"\">-Select-</option>\n");
				if (blogCategory != null) {
				blogCategory.first();
				while(blogCategory.next()){
					// The id and name go through XData.htmlString before being placed in the
					// option attribute and text.
					rh.append("		     	<option value=\""+XData.htmlString(blogCategory.getText("blogCategoryId"))+"\">"+XData.htmlString(blogCategory.getText("blogCategoryName"))+"</option>\n");
				}
				}
		rh.append("		     	</select>\n");
		rh.append("			</li>");
		rh.append("<li style=\"\">	     	\n");
		rh.append("		     	<table><tbody><tr><td>\n");
		// "divCat" and the "bdCategory" select are the element ids passed to cboCat.init in
		// renderProperties.
		rh.append("				     		<div id=\"divCat\" class=\"tokenizer\" style=\"height: 20px;width: 372px;margin-left: 57px;\"></div>\n");
		rh.append("		     	</td></tr></tbody></table>\n");
		rh.append("			</li>");	
	}
	
	private void renderSiteProperty(WbdRenderHelper rh) {
		XNodes site = null;
		try {
			Xpc xpc = PublicUtil.getXpc();
			// Same pattern as the category picker, using siteId as the option value and siteCode
			// as the label.
			xpc.start("phinza.D.site", "select");
			XData output = xpc.run();
			site = output.getNodes("//site");
		} catch (Exception e) {
			logger.error("renderSiteProperty - "+e.fillInStackTrace());
		}
		
		rh.append("<li>\n");
		rh.append("		     	<label class=\"blog_form_label1\" class=\"designer-properties-name-cell\">Site:</label>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n");
		rh.append("		     	<select id=\"bdSite\" name=\"bdSite\">\n");
		rh.append("		     	<option value=\"\">-Select-</option>\n");
				if (site != null) {
				site.first();
				while(site.next()){
					rh.append("		     	<option value=\""+XData.htmlString(site.getText("siteId"))+"\">"+XData.htmlString(site.getText("siteCode"))+"</option>\n");
				}
				}
		rh.append("		     	</select>\n");
		rh.append("			</li>");
		rh.append("<li style=\"\">	     	\n");
		rh.append("		     	<table><tbody><tr><td>\n");
		rh.append("				     		<div id=\"divSite\" class=\"tokenizer\" style=\"height: 20px;width: 372px;margin-left: 57px;\"></div>\n");
		rh.append("		     	</td></tr></tbody></table>\n");
		rh.append("			</li>");	
	}

	
	/**
	 * Load a snippet and apply includes, URL and marker substitutions, and the given parameters.
	 */
	private String codeToInsert(WbdGenerator generator, WbdWidget instance, SnippetLocation location, String templateName, SnippetParam[] params) 
			throws WbdException {
			// Includes are substituted first, so included content also goes through the later URL,
			// marker and parameter substitutions.
			Snippet snippet = new Snippet(generator, instance, location, templateName);
			// Substitute any include files
			snippet.substituteIncludes(generator);
			// Replace widget paths in the URLs
			String descriptionForReportingErrors = instance.findPrimitiveWidget(generator).fullPath() + "/" + templateName;
			snippet.replaceUrls(generator, descriptionForReportingErrors);
			// Make special substitutions for variable parts.
			snippet.replaceSpecialMarkers();
			// A null parameter array skips parameter substitution entirely, as the CSS call in
			// renderProperties relies on.
			if (params != null) {
				SnippetParamList paramList = new SnippetParamList(params);
				snippet.replaceParameters(generator, paramList);
			}
			return snippet.getContent();
		}

}
