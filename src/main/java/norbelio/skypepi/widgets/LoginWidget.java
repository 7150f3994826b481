/*
 * Builds a login form widget for generated pages. init defines two page-link properties.
 * getSnippetParams turns those properties, the login request handler id and the current page into
 * four snippet parameters. The same parameters go to the production helper's code inserter and to
 * every snippet render, so templates and helper see matching names. Preview and designer render
 * one static HTML snippet, while production emits a JSP snippet wrapped in production-code setup
 * and teardown.
 */
package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.productionHelpers.LoginProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetLinkInserter;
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
 * Widget controller whose properties, inserters and renderers all share the four parameters built
 * by getSnippetParams.
 */
public class LoginWidget extends WbdWidgetController {
	private static final String SNIPPET_PRODUCTION = "login_production.jsp";
	private static final String SNIPPET_DESIGN = "login_preview.html";
	private static final boolean USE_PRODUCTION_HELPER = true;

	protected void init(WbdWidget instance) throws WbdException {

		// These property keys are read back by name in getSnippetParams. The empty default means
		// no target page is chosen until one is set in the designer.
		instance.defineProperty(new WbdNavPointProperty("forgotPasswordNavId", null, "Forgot Password Page", ""));
		instance.defineProperty(new WbdNavPointProperty("successLoginNavId", null, "Success Login Page", ""));
	}

	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList)
			throws WbdException {

		// Add the CSS link to each page it is used on.
		String cssFilename = "/ttsvr/skypepi/stylesheet/skypepi-style.css";
		// The stylesheet inserter is added unconditionally, so the CSS link is present whichever
		// generation path calls this.
		CodeInserter[] arr = {
				new StylesheetLinkInserter(cssFilename),
		};
		codeInserterList.add(arr);
		
		
		
		// USE_PRODUCTION_HELPER is a constant true, so this block always runs. It registers the
		// helper with the same parameters the JSP snippet receives and adds an import of the
		// helper class to the page.
		if (USE_PRODUCTION_HELPER) {
			SnippetParam[] arr2 = getSnippetParams(generator, instance, ud);
			codeInserterList.add(WbdProductionHelper.codeInserter(instance, LoginProductionHelper.class.getName(), arr2));
			codeInserterList.add(new PageImportCodeInserter(LoginProductionHelper.class.getName()));
		}
		
		
		
	}

	public String getLabel(WbdWidget instance) throws WbdException {
		return "login";
	}

	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance)
			throws WbdException {
		
		// The widget reports no fixed dimensions; layout is left to the page.
		return WbdSizeInfo.unknownSizeInfo();
		 
	}

	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud,
			WbdRenderHelper rh) throws WbdException {
		
		// Preview and designer render the same snippet with the same parameters, so they look
		// identical.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN,getSnippetParams(generator, instance, ud));
	}

	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud,
			WbdRenderHelper rh) throws WbdException {
		
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN,getSnippetParams(generator, instance, ud));
	}

	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud,
			WbdRenderHelper rh) throws Exception {
		if (USE_PRODUCTION_HELPER) {

			SnippetParam[] params = getSnippetParams(generator, instance, ud);

			// The production snippet must be emitted between beforeProductionCode and
			// afterProductionCode; the parameters are handed over in the first call.
			rh.beforeProductionCode(generator, instance, params, true);
			rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
			rh.afterProductionCode(generator, instance);
		}
	}

	
	private SnippetParam[] getSnippetParams(WbdGenerator generator,
			WbdWidget instance, UimData ud) throws WbdException {


		// Request handler id for the "login" operation, exposed to the snippet as loginOp.
		String loginHandler = instance.getRequestHandlerId(generator, "login");
		
		// Converts the session's current navpoint into a URL, so the snippet knows which page the
		// form sits on.
		String navpointId = RoutingUIM.navpointUrl(ud, WbdSession.getNavpointId(ud.getCredentials()), null);	

		// An unset property is passed to navpointUrl exactly as read; no fallback is applied here.
		String forgotPasswordNavPointId = instance.getProperty("forgotPasswordNavId", null);
		String forgotPasswordNavPointLink = RoutingUIM.navpointUrl(ud, forgotPasswordNavPointId, null);		
		
		String successLoginNavPointId = instance.getProperty("successLoginNavId", null);
		String successLoginNavPointLink = RoutingUIM.navpointUrl(ud, successLoginNavPointId, null);	
		
		
		// These names are the keys the snippets and helper look up, so renaming one means changing
		// the templates too.
		SnippetParam[] params = {
				new SnippetParam("loginOp", loginHandler),
				new SnippetParam("navpointId", navpointId),
				new SnippetParam("forgotPasswordNavPointLink", forgotPasswordNavPointLink),
				new SnippetParam("successLoginNavPointLink", successLoginNavPointLink)
		};
		return params;

	}
	
}
