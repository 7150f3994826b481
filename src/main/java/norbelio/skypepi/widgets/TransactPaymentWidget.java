/*
 * Renders the online payment page. init builds a payment type selector from every PaymentType
 * value, with "asiaPay" as the default, and declares back and next navpoints plus a debug-only
 * student fees navpoint. getCodeInserters adds stylesheets, scripts, the production helper and its
 * page import only in PRODUCTION or CONTROLLER mode, and adds nothing in any other mode.
 * renderForJSP picks one of three production snippets by the selected payment type and renders it
 * between beforeProductionCode and afterProductionCode. getSnippetParams supplies three navpoint
 * URLs, each left empty when its navpoint is not set.
 */
package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.productionHelpers.TransactPaymentProductionHelper;
import norbelio.skypepi.util.PaymentType;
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
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.WidgetHelper;
import norbelio.wbd.property.misc.WbdSelectProperty;

/**
 * 
 * This widget will provide rendering for the online payment page
 *
 */
public class TransactPaymentWidget extends WbdWidgetController
{
	/**
	 * Used for both preview and designer, each time with the snippet parameters.
	 */
	private static final String SNIPPET_PREVIEW = "transactPayment_preview.html";
	
	/**
	 * Same file name as the fallback snippet chosen in renderForJSP, which writes it out as a
	 * literal rather than using this constant.
	 */
	private static final String SNIPPET_PRODUCTION = "transactPayment_production.jsp";
	
	/**
	 * Passed to beforeProductionCode as fromProductionHelper.
	 */
	private static final boolean USE_PRODUCTION_HELPER = true;
	
	@Override
	protected void init(WbdWidget instance) throws WbdException {
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
		// Joins each PaymentType's type name with commas and no separator before the first. For
		// example, type names "x" and "y" give "" then "x" then "x,y".
		String paymentType = "";
		for (PaymentType pt: PaymentType.values()){
			paymentType += (paymentType.equals("")?"":",") + pt.getTypeName();
		}
		// The comma list becomes the selector's options, with "asiaPay" as its default value.
		instance.defineProperty(new WbdSelectProperty("paymentType", null, "Payment Type", paymentType, "asiaPay"));

		instance.defineProperty(new WbdNavPointProperty("backNavpoint", null, "Back to Page", ""));
		instance.defineProperty(new WbdNavPointProperty("nextNavpoint", null, "Proceed to Page", ""));
		// Declared with defineDebugProperty, not defineProperty like the other properties, yet
		// getSnippetParams still reads it with getFinalProperty.
		instance.defineDebugProperty(new WbdNavPointProperty("studentFees", null, "Student Fees Page", ""));
	}

	@Override
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud,
			CodeInserterList codeInserterList) throws WbdException {
			// Scripts, styles and the production helper are only added in production or controller mode
			if(generator.getMode() == WbdGenerator.GenerationMode.PRODUCTION || generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER )
			{
				// Stylesheet link, header script, masked-input script link and header CSS, added
				// as one array in this order.
				CodeInserter arr [] = {
						new StylesheetLinkInserter("/ttsvr/skypepi/stylesheet/skypepi-style.css"),	
						new JavascriptCodeInserter(generator, instance, "transactPayment_jsHeader.js"),
						new JavascriptLinkInserter("/ttsvr/skypepi/scripts/jquery-input-masked.js"),
						new StylesheetCodeInserter(generator, instance, "transactPayment_cssHeader.css")
				};
				
				codeInserterList.add(arr);
				
				// The helper is registered with a null parameter array. The navpoint URLs from
				// getSnippetParams go only to beforeProductionCode in renderForJSP.
				SnippetParam[] productionHelperParams = null;
				codeInserterList.add(WbdProductionHelper.codeInserter(instance, TransactPaymentProductionHelper.class.getName(),
						productionHelperParams));
				codeInserterList.add(new PageImportCodeInserter(TransactPaymentProductionHelper.class.getName()));
				
			}		
		
	}

	@Override
	public String getLabel(WbdWidget instance) throws WbdException {
		return "transactPayment";
	}

	@Override
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance)
			throws WbdException {
		return WbdSizeInfo.unknownSizeInfo();
	}

	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance,
			UimData ud, WbdRenderHelper rh) throws WbdException {
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}

	@Override
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance,
			UimData ud, WbdRenderHelper rh) throws WbdException {
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));	
	}


	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud,
			WbdRenderHelper rh) throws Exception {
		// The selected type name decides the snippet: GOPI's type name picks the gopi JSP and
		// KCP's picks the kcp JSP. Any other value, including the "asiaPay" default or null, falls
		// to transactPayment_production.jsp.
		String paymentType = instance.getFinalProperty(generator, "paymentType");
		String snippet = "";
		if(PaymentType.GOPI.getTypeName().equals(paymentType)){
			snippet = "transactPayment_gopi_production.jsp";
		}else if(PaymentType.KCP.getTypeName().equals(paymentType)){
			snippet = "transactPayment_kcp_production.jsp";
		}else{
			snippet = "transactPayment_production.jsp";
		}
		// Parameters go in through beforeProductionCode before the chosen snippet is rendered, and
		// afterProductionCode runs last.
		boolean fromProductionHelper = USE_PRODUCTION_HELPER;
		
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud),
				fromProductionHelper);
		
		rh.renderSnippetForProduction(generator, instance, snippet);
		rh.afterProductionCode(generator, instance);
	}

	
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance,
			UimData ud) throws WbdException
	{
		// An unset navpoint becomes "" and the empty if branch leaves it so. Only a non-empty id
		// is replaced by its URL, without automatic URL parameters.
		String backNavpoint = 
				WidgetHelper.getDefaultIfEmpty(instance.getFinalProperty(generator, "backNavpoint"), "");
		if("".equals(backNavpoint)){
			
		}else{
			backNavpoint = RoutingUIM.navpointUrl(ud, backNavpoint, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		}
		String nextNavpoint = 
				WidgetHelper.getDefaultIfEmpty(instance.getFinalProperty(generator, "nextNavpoint"), "");
		if("".equals(nextNavpoint)){
			
		}else{
			nextNavpoint = RoutingUIM.navpointUrl(ud, nextNavpoint, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		}		
		// The debug student fees navpoint follows the same rule: it stays "" when unset and
		// becomes a URL otherwise.
		String studentFees = 
				WidgetHelper.getDefaultIfEmpty(instance.getFinalProperty(generator, "studentFees"), "");
		if("".equals(studentFees)){
		}else{
			studentFees = RoutingUIM.navpointUrl(ud, studentFees, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		}
		// Three parameters, each either "" or a navpoint URL.
		SnippetParam params[] = {
				new SnippetParam("backNavpoint", backNavpoint),
				new SnippetParam("nextNavpoint", nextNavpoint),
				new SnippetParam("studentFees", studentFees)
		};
		
		return params;
	}
}
