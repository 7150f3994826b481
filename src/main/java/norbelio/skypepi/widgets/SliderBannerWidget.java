package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.productionHelpers.SliderBannerProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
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
import norbelio.wbd.WbdRadioTextProperty;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;

/**
 * 
 * Slider Banner widget.
 * 
 * 
 */
public class SliderBannerWidget extends WbdWidgetController {
	
	private static final String SNIPPET_PREVIEW = "sliderBanner_preview.html";
	private static final String SNIPPET_DESIGN = "sliderBanner_design.html";
	private static final String SNIPPET_PRODUCTION = "sliderBanner_production.jsp";	
	
	/**
	 * This is read once, when the class is initialised. Later changes to the webapp prefix are not
	 * seen until the class is reloaded.
	 */
	private static final String webPreffix = WbdCache.getWebappPrefix();
	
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
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
		instance.defineProperty(new WbdNavPointProperty("grpBanner", null, "Banner Ads", ""));
		
		// The choices are a single comma-separated string, and "random" is the initial value.
		// getSnippetParams uses "fade" only when the property is null.
		instance.defineProperty(new WbdRadioTextProperty("effect", null, "Effect", "sliceDown, sliceDownLeft, sliceUp, sliceUpLeft, sliceUpDown, sliceUpDownLeft, fold, fade, random, " +
				"slideInRight, slideInLeft, boxRandom, boxRain, boxRainReverse, boxRainGrow, boxRainGrowReverse", "random"));
		// The speed and pause values are passed to the snippet as the raw strings entered, with no
		// range or number check.
		instance.defineProperty(new WbdStringProperty("animSpeed", null, "Animation Speed (in milliseconds)", "700"));
		instance.defineProperty(new WbdStringProperty("pauseTime", null, "Pause Time (in milliseconds)", "4000"));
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
		// themeCssPath stays empty unless a "stylesheet" property is set. For example, " dark "
		// gives webPreffix + "/stylesheet/dark.css". A whitespace-only value passes the isEmpty
		// check and trims to ".../stylesheet/.css".
		String themeCssPath = "";
		String style = instance.getProperty("stylesheet", null);
		if (style != null && ! style.isEmpty()) {
			themeCssPath = webPreffix + "/stylesheet/" + style.trim() + ".css";
		} else {
			style = "";
		}
		// Only DESIGN, PREVIEW, PRODUCTION and CONTROLLER add inserters; any other mode adds
		// nothing.
		WbdGenerator.GenerationMode mode = generator.getMode();
		// Design mode adds only the header and theme stylesheets plus the theme link, and no
		// scripts.
		if (mode == WbdGenerator.GenerationMode.DESIGN) {
			// Also add anything we need in Design mode...
			CodeInserter[] arr = new CodeInserter[] {
					new StylesheetCodeInserter(generator, instance, "sliderBanner_cssHeader.css"),
					new StylesheetCodeInserter(generator, instance, "sliderBanner_cssTheme.css"),
					new StylesheetLinkInserter(themeCssPath)
			};
			codeInserterList.add(arr);
			
		} else if (mode == WbdGenerator.GenerationMode.PREVIEW) {
			// Add items we need in preview mode
			CodeInserter[] arr = new CodeInserter[] {
					new JavascriptCodeInserter(generator, instance, "sliderBanner_jsHeader.js"),
					new JavascriptCodeInserter(generator, instance, "jquery.nivo.slider.js"),
					new StylesheetLinkInserter(themeCssPath)
			};
			codeInserterList.add(arr);
			
		} else if (mode == WbdGenerator.GenerationMode.PRODUCTION || generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER) {
			// Add any items we need in production mode
			if (USE_PRODUCTION_HELPER) {
				if (!themeCssPath.isEmpty()) {
					CodeInserter[] arr = new CodeInserter[] {
							new JavascriptCodeInserter(generator, instance, "sliderBanner_jsHeader.js"),
							new JavascriptCodeInserter(generator, instance, "jquery.nivo.slider.js"),
							new StylesheetLinkInserter(themeCssPath),
							new StylesheetCodeInserter(generator, instance, "sliderBanner_cssHeader.css"),
							new StylesheetCodeInserter(generator, instance, "sliderBanner_cssTheme.css")
					};
					codeInserterList.add(arr);
					
				} else {
					CodeInserter[] arr = new CodeInserter[] {
							new JavascriptCodeInserter(generator, instance, "sliderBanner_jsHeader.js"),
							new JavascriptCodeInserter(generator, instance, "jquery.nivo.slider.js"),
							new StylesheetLinkInserter(themeCssPath),
							new StylesheetCodeInserter(generator, instance, "sliderBanner_cssHeader.css"),
							new StylesheetCodeInserter(generator, instance, "sliderBanner_cssTheme.css")
					};
					codeInserterList.add(arr);
				}
				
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
						SliderBannerProductionHelper.class.getName(),
						productionHelperParams));

				// Also add an import of our production helper class.
				// Could be in the production helper?
				codeInserterList.add(new PageImportCodeInserter(SliderBannerProductionHelper.class.getName()));
			}
		}
	}
	
	@Override
	public String getLabel(WbdWidget instance) throws WbdException {
		return "sliderBanner";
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
	 * Draw the amazing sliderBanner widget for the preview screen.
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
	 * Draw the amazing sliderBanner widget for the design screen.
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
	 * Draw a sliderBanner widget at production time. Because WBD does not know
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
		
		String effect = instance.getProperty("effect", null);
		// Only a null effect is replaced. An empty string is passed to the snippet as is.
		if(effect == null) effect ="fade";
		String animSpeed = instance.getProperty("animSpeed", null);
		// animSpeed and pauseTime have no fallback, so either may reach the snippet as null.
		String pauseTime = instance.getProperty("pauseTime", null);
		String grpBanner = instance.getProperty("grpBanner", null);
		String bannerAdsLocation = this.getGroupOfBanner(instance, ud, grpBanner);
		SnippetParam[] params = new SnippetParam[] {
            new SnippetParam("webPreffix", webPreffix),
            new SnippetParam("bannerAdsLocation", bannerAdsLocation),
            new SnippetParam("effect", effect),
            new SnippetParam("animSpeed", animSpeed),
            new SnippetParam("pauseTime", pauseTime)
         };
		return params;
	}
	
	private String getGroupOfBanner(WbdWidget instance,UimData ud, String grpBanner) throws WbdException{
		 StringBuffer content = new StringBuffer();
		 // If no navpoint is found, the widget gets an empty banner list rather than an error.
		 Navpoint navpoint =  WbdCache.findNavpointInAnyLoadedProject(grpBanner, false);
		
		 if(navpoint != null) {
			 String url = "";
			 for(Navpoint mainMenu: navpoint.getChildren()){
				 // Explicitly asks for NO_AUTOMATIC_URL_PARAMETERS for each child URL.
				 url = RoutingUIM.navpointUrl(ud, mainMenu.getId(), AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS );
				 // Every URL is followed by a comma, including the last, so two children give
				 // "/a,/b,".
				 content.append(url+",");
			 }
		 }
		 

		 return content.toString();
	 }
}
