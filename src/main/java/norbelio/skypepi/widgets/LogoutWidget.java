/*
 * Builds a logout widget for generated pages. init defines two page-link properties and two radio
 * choices: whether the page authenticates, and how the widget displays. getSnippetParams gathers
 * seven values: the logout handler id, home and dashboard URLs, the raw home id, the
 * authentication flag, the current page URL and the view option. Those values feed both the
 * production helper and the JSP snippet. Designer and preview skip snippet files and append inline
 * HTML chosen by viewOption; preview simply delegates to the designer.
 */
package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.productionHelpers.LogoutProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetLinkInserter;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRadioTextProperty;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSession;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.WidgetHelper;

/**
 * Widget controller for the logout area; rendering differs between designer and production paths.
 */
public class LogoutWidget extends WbdWidgetController {
	private static final String SNIPPET_PRODUCTION = "logout_production.jsp";
	private static final String SNIPPET_PREVIEW = "logout_preview.html";
	private static final boolean USE_PRODUCTION_HELPER = true;
	/**
	 * Fallback for authPage when its final property is empty, so pages authenticate by default.
	 */
	private static final String AUTH_YES = "Yes";
	
	protected void init(WbdWidget instance) throws WbdException {
		instance.defineProperty(new WbdNavPointProperty("homeNavId",null, "Home Page", ""));
		instance.defineProperty(new WbdNavPointProperty("studentDashBoardNavId",null, "Student Dashboard", ""));
		// Choices are a comma-separated list and the last argument is the default. Here authPage
		// defaults to "Yes" and viewOption defaults to "Student Selection".
		instance.defineProperty(new WbdRadioTextProperty("authPage", null, "Authenticate Page?", "Yes,No","Yes"));
		instance.defineProperty(new WbdRadioTextProperty("viewOption", null, "Display Option", "Student Dashboard Link,Student Selection,Name,Home","Student Selection"));
	}

	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList)
			throws WbdException {

		// Add the CSS link to each page it is used on.
		String cssFilename = "/ttsvr/skypepi/stylesheet/skypepi-style.css";
		CodeInserter[] arr = {
				new StylesheetLinkInserter(cssFilename),
		};
		codeInserterList.add(arr);
		
		
		
		// Always runs because the flag is a constant true. It registers the helper with the seven
		// snippet parameters and imports its class into the page.
		if (USE_PRODUCTION_HELPER) {
			SnippetParam[] arr2 = getSnippetParams(generator, instance, ud);
			codeInserterList.add(WbdProductionHelper.codeInserter(instance, LogoutProductionHelper.class.getName(), arr2));
			codeInserterList.add(new PageImportCodeInserter(LogoutProductionHelper.class.getName()));
		}
		
		
		
		
	}

	public String getLabel(WbdWidget instance) throws WbdException {
		return "logout";
	}

	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance)
			throws WbdException {
		
		return WbdSizeInfo.unknownSizeInfo();
		
	}

	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud,
			WbdRenderHelper rh) throws WbdException {
		
		// Delegating keeps preview and designer output identical.
		renderForDesigner(generator,instance,ud,rh);
	}

	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud,
			WbdRenderHelper rh) throws WbdException {

		// Only "Name" shows placeholder welcome text. Every other option, such as "Home" or
		// "Student Selection", shows the logout image, which hides itself if it fails to load.
		String viewOption = instance.getProperty("viewOption", null);
		if(viewOption.equals("Name")){
			rh.append("<span class=\"body-text color-white\">Welcome, PEPI Admin</span>&nbsp;&nbsp;");
		}else{
			rh.append("<img onerror=\"$(this).setStyle({ visibility:'hidden' });\" src=\"/ttsvr/cropImage/skypepi.images.portal_i_logout.png\" border=\"0\">");
		}
	}

	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud,
			WbdRenderHelper rh) throws Exception {
	
			// Unlike the code-inserter path, this is not gated by USE_PRODUCTION_HELPER; the
			// snippet sits between the before/after production calls.
			SnippetParam[] params = getSnippetParams(generator, instance, ud);
			rh.beforeProductionCode(generator, instance, params, true);
			rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
			rh.afterProductionCode(generator, instance);
		
	}

	
	private SnippetParam[] getSnippetParams(WbdGenerator generator,WbdWidget instance, UimData ud) throws WbdException {

		
		// The designer path reads this same property directly, so both paths start from the stored
		// value.
		String viewOption = WidgetHelper.getDefaultIfEmpty(instance.getProperty("viewOption", null),null);
		
		String logoutHandler = instance.getRequestHandlerId(generator, "logout");
		
		String homeNavPointId = instance.getProperty("homeNavId", null);
		String homeNavId = RoutingUIM.navpointUrl(ud, homeNavPointId, null);
		
		String studentDashBoardNavId = RoutingUIM.navpointUrl(ud, instance.getProperty("studentDashBoardNavId", null), null);
		
		// getFinalProperty is used here rather than getProperty, with AUTH_YES as the fallback.
		String authPage = WidgetHelper.getDefaultIfEmpty(instance.getFinalProperty(generator, "authPage"),AUTH_YES);
		
		// An empty session navpoint becomes "". The URL is then built without automatic URL
		// parameters.
		String navpointId = WidgetHelper.getDefaultIfEmpty(WbdSession.getNavpointId(ud.getCredentials()), "");	
		navpointId = RoutingUIM.navpointUrl(ud, navpointId, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);	
		
		
		// Both the raw home navpoint id and its resolved URL are passed, since the snippet
		// receives them under separate names.
		SnippetParam[] params = {
				new SnippetParam("logoutOp", logoutHandler),
				new SnippetParam("homeNavId", homeNavId),
				new SnippetParam("studentDashBoardNavId",studentDashBoardNavId),
				new SnippetParam("homeNavPointId", homeNavPointId),
				new SnippetParam("authenticatePage", authPage),
				new SnippetParam("navpointId", navpointId),
				new SnippetParam("viewOption", viewOption)
		};
		
		return params;

	}
	
}
