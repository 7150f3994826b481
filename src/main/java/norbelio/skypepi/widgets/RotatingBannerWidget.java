package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.RoutingUIM;
import norbelio.repository.NorbeLio;
import norbelio.skypepi.productionHelpers.RotatingBannerProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.JavascriptLinkInserter;
import norbelio.wbd.Navpoint;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetCodeInserter;
import norbelio.wbd.StylesheetLinkInserter;
import norbelio.wbd.WbdCache;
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
 * 
 * Rotating banner widget.
 * 
 * 
 */
public class RotatingBannerWidget extends WbdWidgetController {
	
	/**
	 * Preview and design render these as static pages; only the JSP snippet is used at production
	 * time.
	 */
	private static final String SNIPPET_PREVIEW = "rotatingBanner_preview.html";
	private static final String SNIPPET_DESIGN = "rotatingBanner_design.html";
	private static final String SNIPPET_PRODUCTION = "rotatingBanner_production.jsp";	
	
	// This determines the default rendering for production mode - in a JSP page,
	// or using a production helper class.
	private static final boolean USE_PRODUCTION_HELPER = true;

	/**
	 * Create a widgets to the diagram.
	 * <p>
	 * 
	 * This is invoked once per widget.
	 * 
	 * @throws WbdException 
	 * 
	 */
	@Override
	protected void init(WbdWidget instance) throws WbdException {
		// Property values are kept as strings; the defaults below apply only when a widget is
		// first created.
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
		instance.defineProperty(new WbdNavPointProperty("grpBanner", null, "Banner Ads", ""));
		instance.defineProperty(new WbdStringProperty("delay", null, "Delay", "3000"));
		instance.defineProperty(new WbdStringProperty("autoPlayTime", null, "Auto Play Time", "4000"));
		instance.defineProperty(new WbdStringProperty("fadeDelay", null, "Fade Delay", "300"));
	}
	
	/**
	 * Get the code inserters required by this widget
	 * In this case, we insert some JavaScript and CSS if we are running in preview mode,
	 * and our productionHelper for production mode. 
	 */
	@Override
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud,
			CodeInserterList codeInserterList) throws WbdException
	{
		// Only DESIGN, PREVIEW, PRODUCTION and CONTROLLER add inserters; any other mode adds
		// nothing for this widget.
		WbdGenerator.GenerationMode mode = generator.getMode();
		if (mode == WbdGenerator.GenerationMode.DESIGN) {
			// Also add anything we need in Design mode...
			CodeInserter[] arr = new CodeInserter[]{
					new StylesheetCodeInserter(generator, instance, "rotatingBanner_cssHeader.css"),
			};
			codeInserterList.add(arr);
			
		} else if (mode == WbdGenerator.GenerationMode.PREVIEW) {
			// Add items we need in preview mode
			CodeInserter[] arr = new CodeInserter[] {
					new JavascriptCodeInserter(generator, instance, "rotatingBanner_jsHeader.js"),
					new StylesheetCodeInserter(generator, instance, "rotatingBanner_cssHeader.css")
			};
			codeInserterList.add(arr);
			
		} else if (mode == WbdGenerator.GenerationMode.PRODUCTION || generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER) {
			// Add any items we need in production mode
			if (USE_PRODUCTION_HELPER) {
				// Insert what's need by the production helper...
				CodeInserter[] arr = new CodeInserter[] {
						new JavascriptCodeInserter(generator, instance, "rotatingBanner_jsHeader.js"),
						new StylesheetCodeInserter(generator, instance, "rotatingBanner_cssHeader.css"),
						new JavascriptLinkInserter(NorbeLio.getWebapp() + "/skypepi/scripts/jquery.mSimpleSlidebox-new.js"),
						new StylesheetLinkInserter(NorbeLio.getWebapp() + "/skypepi/stylesheet/jquery.mSimpleSlidebox.css"),
				};
				// The slidebox script and stylesheet are linked under the webapp root, so they
				// must exist below /skypepi in the deployed webapp.
				codeInserterList.add(arr);
				
				// The widget calls a helper class at production time by putting the following
				// line in the JSP page...
				//
				//     <method>WbdProductionHelper.produceWidget(pageContext, <widget uid>)
				//
				SnippetParam[] productionHelperParams = getSnippetParams(generator, instance, ud);
				// The banner URLs are resolved here, at generation time, and handed to the helper
				// as parameters.
				codeInserterList.add(WbdProductionHelper.codeInserter(
						instance,
						RotatingBannerProductionHelper.class.getName(),
						productionHelperParams));

				// Also add an import of our production helper class.
				// Could be in the production helper?
				codeInserterList.add(new PageImportCodeInserter(RotatingBannerProductionHelper.class.getName()));
			}
		}
	}
	
	@Override
	public String getLabel(WbdWidget instance) throws WbdException {
		return "rotatingBanner";
	}
	
	
	/**
	 * Find out how much space the widget requires for rendering.
	 * However, we usually choose to ignore the given values, and just size the
	 * widget to what is needed.
	 * 
	 * @throws WbdException 
	 */
	@Override
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException {
		// The size is left unknown, so the page layout sizes the widget to its content.
		return WbdSizeInfo.unknownSizeInfo();
	}


	/**
	 * Draw the amazing rotatingBanner widget for the preview screen.
	 * <p>
	 * 
	 * This is invoked once every time the project is compiled.
	 * @throws WbdException 
	 * 
	 */
	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}


	/**
	 * Draw the amazing rotatingBanner widget for the design screen.
	 * <p>
	 * 
	 * This is invoked when the user edits a page.
	 * @throws WbdException 
	 * 
	 */
	@Override
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN, getSnippetParams(generator, instance, ud));				
	}


	/**
	 * Draw a rotatingBanner widget at production time. Because WBD does not know
	 * which optional features were enabled in the widget, we need to find out
	 * by interrogating the widget for runtime values, and building the
	 * widget on the fly.
	 * <p>
	 * Note that this rendering occurs once per widget every time the
	 * production page is run. Therefore it has to be efficient.
	 * 
	 * @throws Exception 
	 * 
	 */
	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception {
		// With the flag false, production pages get no markup and no helper inserters from this
		// widget.
		if (USE_PRODUCTION_HELPER) {
			// Render at production time using the given helper class.
			rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), true);			
			// This call must stay between beforeProductionCode and afterProductionCode, so the
			// snippet lands inside the helper's block.
			rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);	
			rh.afterProductionCode(generator, instance);
		}
	}
	
	
	/**
	 * Get the Parameters to be passed to the snippet when doing the rendering for this action.
	 * 
	 * @throws WbdException 
	 */
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance, UimData ud) throws WbdException {
		
		// An unset delay falls back to "300" here. A set value, even an empty one, passes through
		// unchanged.
		String delay = instance.getProperty("delay", null) == null? "300" : instance.getProperty("delay", null);
		// An unset fadeDelay falls back to "3000" here.
		String fadeDelay = instance.getProperty("fadeDelay", null) == null?"3000" : instance.getProperty("fadeDelay", null);
		String grpBanner = instance.getProperty("grpBanner", null);
		// This is a comma-terminated list of the URLs of the chosen group's children.
		String bannerAdsLocation = this.getGroupOfBanner(instance, ud, grpBanner);
		// autoPlayTime has no fallback, so the snippet gets null when the property is unset.
		String autoPlayTime = instance.getProperty("autoPlayTime", null);
		SnippetParam[] params = new SnippetParam[] {
            new SnippetParam("grpBanner", grpBanner),
            new SnippetParam("bannerAdsLocation", bannerAdsLocation),
            new SnippetParam("delay", delay),
            new SnippetParam("fadeDelay", fadeDelay),
            new SnippetParam("autoPlayTime", autoPlayTime)
         };
		return params;
	}
	 
	 private String getGroupOfBanner(WbdWidget instance,UimData ud, String grpBanner) throws WbdException{
		 StringBuffer content = new StringBuffer();
		 // If no navpoint is found, the widget gets an empty banner list rather than an error.
		 Navpoint navpoint =  WbdCache.findNavpointInAnyLoadedProject(grpBanner, false);
		
		 if(navpoint != null) {
			 String url = "";
			 // Children are taken in the navpoint's order. Every URL is followed by a comma, so
			 // two children "/a" and "/b" give "/a,/b,". A consumer splitting on commas must allow
			 // for an empty last piece.
			 for(Navpoint mainMenu: navpoint.getChildren()){
				 String bannerLink = (String)mainMenu.getProperties().get("bannerLink");
				 // Passes null as the third argument, where the slider widget passes
				 // NO_AUTOMATIC_URL_PARAMETERS.
				 url = RoutingUIM.navpointUrl(ud, mainMenu.getId(), null);
				 
				 content.append(url+",");
			 }
		 }
		 

		 return content.toString();
	 }
}
