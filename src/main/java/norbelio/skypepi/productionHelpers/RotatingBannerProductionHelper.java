/*
 * Builds the slide list for a rotating banner. The constructor takes the banner group navpoint id
 * and the widget id from the widget properties. preFetch walks the children of that navpoint,
 * reads each child's published page from the webapps directory, trims its wrapper markup and
 * appends it to slideContent as one list item. The page renders slideContent through its getter,
 * and when nothing was appended a single placeholder item is added. isButton, buttonBanner and
 * myBannerAds are held for the page and not used by preFetch.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.ecommerce.RoutingUIM;
import norbelio.repository.NorbeLio;
import norbelio.wbd.Navpoint;
import norbelio.wbd.WbdCache;
import norbelio.wbd.WbdProductionHelper;

public class RotatingBannerProductionHelper extends WbdProductionHelper {
	private static final Logger logger = LoggerFactory.getLogger(RotatingBannerProductionHelper.class);
	private String myBannerAds;
	private String isButton = "";
	private String widgetId = "";
	private StringBuffer buttonBanner = new StringBuffer();
	/**
	 * Accumulates across calls: preFetch appends to it and never clears it.
	 */
	private StringBuffer slideContent = new StringBuffer();
	private String grpBanner;
	
	public RotatingBannerProductionHelper(Properties prop) {
		super(prop);
		setMyBannerAds(prop.getProperty("bannerAdsLocation"));
		setWidgetId(prop.getProperty("id"));
		setGrpBanner(prop.getProperty("grpBanner"));
		
	}

	@Override
	public XData preFetch(UimData ud) throws Exception {
		String designPublishDir = NorbeLio.getWebappsDir();
		String content;
				
		int i = 0;
		
		// A missing group navpoint skips the loop entirely, which leads straight to the
		// placeholder item.
		Navpoint navpoint = WbdCache.findNavpointInAnyLoadedProject(grpBanner, false);
		
		if(navpoint != null){
			String url = "";
			i++;
			for (Navpoint mainMenu : navpoint.getChildren()) {
				String bannerLink = (String) mainMenu.getProperties().get("bannerLink");
				//constructing url to acquire each page state file
				url = RoutingUIM.navpointUrl(ud, mainMenu.getId(), null);
				
				try {
					// Lines are joined without separators, so the trimming below works on the
					// whole page as one string.
					BufferedReader br = new BufferedReader(new FileReader(designPublishDir+url));
					content = "";
					String fltContent;
			    	while ((fltContent = br.readLine()) != null) {
			    		content += fltContent;
			    	}
			    	br.close();
			    	
			    	//link property to the page
			    	String link = "";
			    	//if the bannerLink is not null set the link property
			    	if(bannerLink!=null && !bannerLink.equalsIgnoreCase("null") && !bannerLink.isEmpty()){
			    		link = "onclick=\"location.href='"+bannerLink+"'\"";
			    	}
				    	// Example: "<div id="ttPage"><div class="inner">X</div></div>" becomes
				    	// "X</div></div>" here, and cutting at the last "</div>" below leaves
				    	// "X</div>".
				    	String contFilt = content.replaceAll("<div class=\"inner\">", "");
				    	contFilt = contFilt.replaceAll("<div id=\"ttPage\">", "");
				    	
				    	try {
							// When the debug button is absent, lastIndexOf returns -1 and
							// substring throws; the empty catch then keeps the content uncut.
							contFilt = contFilt.substring(0, contFilt.lastIndexOf("<input type=\"button\" onclick=\"return doDebug()\" value=\"Debug\"/>"));
				    	} catch(Exception e) {
				    		
				    	}
				    	
				    	
				    	if (i == 0) {
					    	slideContent.append("\t<li><div " + link + "> \n");
					    	// After trimming, the content must contain "</div>". Otherwise
					    	// substring throws StringIndexOutOfBoundsException, which the
					    	// IOException handler does not catch, so preFetch fails.
					    	slideContent.append("\t\t" + contFilt.substring(0, contFilt.lastIndexOf("</div>")) + " \n");
					    	slideContent.append("\t</div> </li>\n");
				    	} else {
					    	slideContent.append("\t<li><div " + link + "> \n");
					    	slideContent.append("\t\t" + contFilt.substring(0, contFilt.lastIndexOf("</div>")) + " \n");
					    	slideContent.append("\t</div> </li>\n");
				    	}
				} catch (IOException e) {
					logger.error("Error: "+e);
				}
				
			}
		}

		if (slideContent.toString().isEmpty()) {
	    	slideContent.append("\t<li><div> \n");
	    	slideContent.append("\t\tSelected Banner Ads is empty. \n");
	    	slideContent.append("\t</div> </li>\n");
		}
		
		return null;
	}

	public String getMyBannerAds() {
		return myBannerAds;
	}

	public void setMyBannerAds(String myBannerAds) {
		this.myBannerAds = myBannerAds;
	}

	public String getIsButton() {
		return isButton;
	}

	public void setIsButton(String isButton) {
		this.isButton = isButton;
	}

	public StringBuffer getButtonBanner() {
		return buttonBanner;
	}

	public void setButtonBanner(StringBuffer buttonBanner) {
		this.buttonBanner = buttonBanner;
	}

	public StringBuffer getSlideContent() {
		return slideContent;
	}

	public void setSlideContent(StringBuffer slideContent) {
		this.slideContent = slideContent;
	}

	public String getWidgetId() {
		return widgetId;
	}

	public void setWidgetId(String widgetId) {
		this.widgetId = widgetId;
	}

	public String getGrpBanner() {
		return grpBanner;
	}

	public void setGrpBanner(String grpBanner) {
		this.grpBanner = grpBanner;
	}

}
