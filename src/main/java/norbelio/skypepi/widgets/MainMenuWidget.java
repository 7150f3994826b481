/*
 * Builds a nested navigation menu from the children of a configured navpoint. In production the
 * JSP snippet is rendered first. Then a cssmenu div holding a recursively built ul/li tree is
 * appended, all between production-code setup and teardown. The item for the current session page
 * gets class "active", and items with children get "has-sub" plus a nested list. The forum child
 * instead emits JSP scriptlets that decide its link at request time. Preview and designer show a
 * static snippet that takes no parameters.
 */
package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.productionHelpers.StudentFunctionsMenuProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.Navpoint;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetLinkInserter;
import norbelio.wbd.WbdCache;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSession;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;

/**
 * Widget controller that writes the menu markup itself instead of taking it from a snippet file.
 */
public class MainMenuWidget extends WbdWidgetController {
	private static final String SNIPPET_PRODUCTION = "mainMenu_production.jsp";
	private static final boolean USE_PRODUCTION_HELPER = true;
	private static final String SNIPPET_PREVIEW = "mainMenu_preview.html";
	/**
	 * Child id whose entry is rendered as JSP conditionals instead of a plain link.
	 */
	private static final String FORUM_NAVPOINT = "skypepi-71";

	protected void init(WbdWidget instance) throws WbdException {

		// The children of this navpoint, "skypepi-1" by default, become the top-level menu items.
		instance.defineProperty(new WbdNavPointProperty("navpointId", null, "Navpoint Id", "skypepi-1"));
	}

	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList)
			throws WbdException {

		// Add the CSS link to each page it is used on.
		String cssFilename = "/ttsvr/skypepi/stylesheet/skypepi-style.css";
		CodeInserter[] arr = {
				new StylesheetLinkInserter(cssFilename),
		};
		codeInserterList.add(arr);
		
		
		// Always runs because the flag is a constant true; the helper receives the root and
		// current navpoint ids.
		if (USE_PRODUCTION_HELPER) {
			SnippetParam[] arr2 = getSnippetParams(generator, instance, ud);
			codeInserterList.add(WbdProductionHelper.codeInserter(instance, StudentFunctionsMenuProductionHelper.class.getName(), arr2));
			codeInserterList.add(new PageImportCodeInserter(StudentFunctionsMenuProductionHelper.class.getName()));
		}
		
		
		
	}

	public String getLabel(WbdWidget instance) throws WbdException {
		return "menu";
	}

	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance)
			throws WbdException {
		return WbdSizeInfo.unknownSizeInfo();
		
	}

	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud,
			WbdRenderHelper rh) throws WbdException {
		
		// The static preview takes no parameters, so it does not reflect the configured root.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, null);
	}

	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud,
			WbdRenderHelper rh) throws WbdException {
		
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, null);
		
	}

	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud,
			WbdRenderHelper rh) throws Exception {

		SnippetParam[] params = getSnippetParams(generator, instance, ud);
		rh.beforeProductionCode(generator, instance, params, true);
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
				
		
		String navpointId = instance.getProperty("navpointId", null);
		// The root is looked up across all loaded projects; its children drive the whole tree.
		Navpoint menus = WbdCache.findNavpointInAnyLoadedProject(navpointId, true);
		// Compared by id against every item at every depth to mark the active one.
		String currentNavpoint = WbdSession.getNavpointId(ud.getCredentials());
		
		// generateMenu emits only li elements, so the enclosing div and ul must be opened here and
		// closed after it returns.
		rh.append("<div id='cssmenu'>\n");
		rh.append("<ul>\n");
		generateMenu(ud, rh, menus, currentNavpoint);
		
		rh.append("</ul>\n");
		rh.append("</div>");
		
		rh.afterProductionCode(generator, instance);
		
	}

	/**
	 * Recursive and depth-first: each call emits one li per child of menus. Example: root children
	 * A (with child A1) and B, current page A1. A gets class " has-sub" and a nested ul holding A1
	 * with class "active", then B gets class "".
	 */
	private void generateMenu(UimHelper uh, WbdRenderHelper rh, Navpoint menus, String currentNavpoint){
		
		for (Navpoint menu : menus.getChildren()) {
			String navId = menu.getId();
			boolean isMenuForum = navId.equals(FORUM_NAVPOINT);
			
			String liClass = "";
			// Stays "#" if URL resolution throws; the exception is printed and the item is still
			// emitted.
			String navpointUrl = "#";
			if(currentNavpoint.equals(navId)){
				liClass = "active";
			}
			
			try {
				navpointUrl = RoutingUIM.navpointUrl(uh, navId, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);	
				
			} catch (WbdException e) {
				e.printStackTrace();
			}

			boolean hasChildren = menu.hasChildren(true);
			
			if(hasChildren){
				// The leading space makes the class "active has-sub" when both apply, or "
				// has-sub" otherwise.
				liClass += " has-sub";
			}
			
			rh.append("<li class=\"" + liClass + "\">\n");
			
			if(isMenuForum){
				// The forum entry is decided at request time by the production helper
				rh.append("<% if (h.isHasForum()) { %>\n");
				rh.append("<% if (h.getCocAccepted().equals(\"true\")) { %>\n");
				rh.append("<a href='<%=h.getForumLink() %>' id=\"forum-link\" target=\"_blank\"><span>"
						+ menu.getLabel() + "</span></a>\n");
				rh.append(" <% } else { %> \n");
				rh.append("<a href='/ttsvr/n/Code-of-Conduct/skypepi-74' id=\"forum-link\"><span>"
					+ menu.getLabel() + "</span></a>\n");
				rh.append("<% } %>\n");
				rh.append("<% } %>");
				
			}else{
				rh.append("<a href='" + navpointUrl+"'><span>" + menu.getLabel() + "</span></a>\n");		
			}
			
			if(hasChildren){
				rh.append("<ul>");
				// The child becomes the new root, and the same currentNavpoint is passed so
				// "active" works at any depth.
				generateMenu(uh,rh, menu, currentNavpoint);
				rh.append("</ul>");
			}
			rh.append("</li>");
		}			

	}
	
	
	
	/**
	 * Only the root id and the session's current navpoint id are passed; the menu tree itself is
	 * not.
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException {

		String navpointId = instance.getProperty("navpointId", null);
		String currentNavpointId = WbdSession.getNavpointId(ud.getCredentials());
		
		SnippetParam[] params = {
				new SnippetParam("navpointId", navpointId),
				new SnippetParam("currentNavpointId", currentNavpointId),
		};
		return params;

	}
	
}
