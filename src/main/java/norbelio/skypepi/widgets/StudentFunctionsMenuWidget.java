/*
 * Renders a menu of links to student pages. init declares nine navpoint properties.
 * getSnippetParams turns each of them, plus the navpoint id held in the session, into a URL
 * without automatic URL parameters, giving ten named parameters. The home link is converted only
 * when one is configured. getCodeInserters hands those parameters to a production helper and
 * renderForJSP wraps the production snippet in them. Preview and designer instead show a static
 * HTML snippet with no parameters.
 */
package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.productionHelpers.StudentFunctionsMenuProductionHelper;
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
import norbelio.wbd.WidgetHelper;

/**
 * 
 * This menu widget will provide rendering for the student functions links
 *
 */
public class StudentFunctionsMenuWidget extends WbdWidgetController
{
	/**
	 * Used only by renderForJSP.
	 */
	private static final String SNIPPET_PRODUCTION = "studentFunctionsMenu_production.jsp";
	/**
	 * A separate static HTML file, used for both preview and designer, so those modes never run
	 * the production JSP.
	 */
	private static final String SNIPPET_PREVIEW = "studentFunctionsMenu_preview.html";
	
	/**
	 * Given to beforeProductionCode to match the production helper registered in getCodeInserters.
	 */
	private static final boolean USE_PRODUCTION_HELPER = true;
	
	@Override
	protected void init(WbdWidget instance) throws WbdException {
		// Unlike the other eight navpoints, this one stays an empty string when unset instead of
		// being passed to navpointUrl (see getSnippetParams).
		instance.defineProperty(new WbdNavPointProperty("homeNavId", null, "Home Page", ""));
		instance.defineProperty(new WbdNavPointProperty("myDetailsNavId", null, "My Details", ""));
		instance.defineProperty(new WbdNavPointProperty("reEnrolmentNavId", null, "RE-enrolment", ""));
		instance.defineProperty(new WbdNavPointProperty("feesNavId", null, "Fees", ""));
		instance.defineProperty(new WbdNavPointProperty("forumCocId", null, "Forum Code of Conduct", ""));
		instance.defineProperty(new WbdNavPointProperty("bookingsNavId", null, "Bookings", ""));
		instance.defineProperty(new WbdNavPointProperty("alertNavId", null, "Alert", ""));
		instance.defineProperty(new WbdNavPointProperty("assAttNavId", null, "Assessment & Attendance", ""));
		instance.defineProperty(new WbdNavPointProperty("timeAssNavId", null, "Timetable of Sessions Details", ""));
		
	}


	@Override
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud,
			CodeInserterList codeInserterList) throws WbdException {

		// The stylesheet array is built first but added only after the helper and its page import,
		// the reverse of the order StudentFeesWidget uses.
		CodeInserter arr [] = {
		  new StylesheetLinkInserter("/ttsvr/skypepi/stylesheet/skypepi-style.css")
		};
		
		// The same ten parameters that renderForJSP passes to beforeProductionCode.
		SnippetParam[] productionHelperParams = getSnippetParams( generator, instance, ud);
		codeInserterList.add(WbdProductionHelper.codeInserter(instance, StudentFunctionsMenuProductionHelper.class.getName(),
				productionHelperParams));
		codeInserterList.add(new PageImportCodeInserter(StudentFunctionsMenuProductionHelper.class.getName()));
		
		codeInserterList.add(arr);
	}


	@Override
	public String getLabel(WbdWidget instance) throws WbdException {
		return "studentFunctionsMenu";
	}


	@Override
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance)
			throws WbdException {
		return WbdSizeInfo.unknownSizeInfo();
	}
	

	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance,
			UimData ud, WbdRenderHelper rh) throws WbdException {
		// A null parameter array: the preview HTML gets no link values.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, null);
	}

	@Override
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance,
			UimData ud, WbdRenderHelper rh) throws WbdException {
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, null);	
	}


	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud,
			WbdRenderHelper rh) throws Exception {
		
		// Parameters go in through beforeProductionCode, the production snippet is rendered next,
		// and afterProductionCode closes the block.
		boolean fromProductionHelper = USE_PRODUCTION_HELPER;
		
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud),
				fromProductionHelper);
		
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		rh.afterProductionCode(generator, instance);
	}

	
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance,
			UimData ud) throws WbdException
	{
		// The session's navpoint id for the caller's credentials becomes a URL. Unlike
		// StudentFeesWidget, this call asks for no automatic URL parameters.
		String navpointId = RoutingUIM.navpointUrl(ud, WbdSession.getNavpointId(ud.getCredentials()), AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		String myDetailsNavPointLink = RoutingUIM.navpointUrl(ud,
				instance.getProperty("myDetailsNavId", null), AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		String reEnrolmentNavPointLink = RoutingUIM.navpointUrl(ud,
				instance.getProperty("reEnrolmentNavId", null), AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		String feesNavPointLink = RoutingUIM.navpointUrl(ud,
				instance.getProperty("feesNavId", null), AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		String forumCocNavPointLink = RoutingUIM.navpointUrl(ud,
				instance.getProperty("forumCocId", null), AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		// The alert property goes through getDefaultIfEmpty with "" as the default, but unlike the
		// home link it is still passed to navpointUrl whatever that yields.
		String alertNavPointLink = RoutingUIM.navpointUrl(ud,
				WidgetHelper.getDefaultIfEmpty((instance.getProperty("alertNavId", null)),"")
				, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		String assessmentAttendanceNavPointLink = RoutingUIM.navpointUrl(ud,
				instance.getProperty("assAttNavId", null), AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		String timetagbleSessionNavPointLink = RoutingUIM.navpointUrl(ud,
				instance.getProperty("timeAssNavId", null), AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		String bookingsNavPointLink = RoutingUIM.navpointUrl(ud,
				instance.getProperty("bookingsNavId", null), AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		// The home link stays empty when no navpoint is configured
		String homeNavPointLink =  
				WidgetHelper.getDefaultIfEmpty((instance.getProperty("homeNavId", null)),"") ;
		// The if branch does nothing, so an empty value is left as "". Only a configured navpoint
		// reaches navpointUrl, which replaces the id with its URL.
		if("".equals(homeNavPointLink)){
			
		}else{
			homeNavPointLink = RoutingUIM.navpointUrl(ud, homeNavPointLink, AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);
		}
		
		
		// Ten parameters in all; each key, including the spelling timetagbleSessionNavPointLink,
		// is the name the value is passed under.
		SnippetParam params[] = {
				new SnippetParam("navpointId", navpointId),
				new SnippetParam("myDetailsNavPointLink", myDetailsNavPointLink),
				new SnippetParam("reEnrolmentNavPointLink", reEnrolmentNavPointLink),
				new SnippetParam("feesNavPointLink", feesNavPointLink),
				new SnippetParam("forumCocNavPointLink", forumCocNavPointLink),
				new SnippetParam("alertNavPointLink", alertNavPointLink),
				new SnippetParam("assessmentAttendanceNavPointLink", assessmentAttendanceNavPointLink),
				new SnippetParam("timetagbleSessionNavPointLink", timetagbleSessionNavPointLink),
				new SnippetParam("bookingsNavPointLink", bookingsNavPointLink),
				new SnippetParam("homeNavPointLink", homeNavPointLink)
		};
		
		return params;
	}
}
