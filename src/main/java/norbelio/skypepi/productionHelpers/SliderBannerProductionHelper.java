/*
 * Builds banner content from a fixed list of published pages. The constructor reads the
 * comma-separated file list and the widget id from the widget properties. preFetch reads each
 * listed file under the webapps directory, strips its wrapper and table opening tags, cuts it at
 * the last closing cell and appends it to slideContent. When nothing was appended, one placeholder
 * list item is added. isButton and buttonBanner are only held for the page.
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

import norbelio.repository.NorbeLio;
import norbelio.wbd.WbdProductionHelper;

public class SliderBannerProductionHelper extends WbdProductionHelper {
	private static final Logger logger = LoggerFactory.getLogger(SliderBannerProductionHelper.class);
	private String myBannerAds;
	private String isButton = "";
	private String widgetId = "";
	private StringBuffer buttonBanner = new StringBuffer();
	private StringBuffer slideContent = new StringBuffer();
	
	public SliderBannerProductionHelper(Properties prop) {
		super(prop);
		setMyBannerAds(prop.getProperty("bannerAdsLocation"));
		setWidgetId(prop.getProperty("id"));
		
	}

	@Override
	public XData preFetch(UimData ud) throws Exception {
		String designPublishDir = NorbeLio.getWebappsDir();
		String content;
		
		// bannerAdsLocation must be set, since split is called on it. Empty entries are skipped,
		// so "a.html,,b.html" reads two files.
		String[] noBanner = getMyBannerAds().split(",");
		
		for (int i=0; i < noBanner.length; i++) {
			if (!noBanner[i].isEmpty()) {
				try {
					BufferedReader br = new BufferedReader(new FileReader(designPublishDir+noBanner[i]));
					content = "";
					String fltContent;
			    	while ((fltContent = br.readLine()) != null) {
			    		content += fltContent;
			    	}
			    	br.close();
			    	
			    	// Only opening tags are removed here; everything after the last "</td>" is cut
			    	// below.
			    	String contFilt = content.replaceAll("<div class=\"inner\">", "");
			    	contFilt = contFilt.replaceAll("<div id=\"ttPage\">", "");
			    	contFilt = contFilt.replaceAll("<table border='0' cellpadding='0' cellspacing='0'  align='center' valign='top'>", "");
			    	contFilt = contFilt.replaceAll("<tr>", "");
			    	contFilt = contFilt.replaceAll("  <td  align='left' valign='top'>", "");
			    	
			    	try {
			    		// An absent debug button makes lastIndexOf return -1 and substring throw;
			    		// the empty catch then keeps the content uncut.
			    		contFilt = contFilt.substring(0, contFilt.lastIndexOf("<input type=\"button\" onclick=\"return doDebug()\" value=\"Debug\"/>"));
				    	System.out.println(contFilt);
			    	} catch(Exception e) {
				    	
			    	}
			    	// Example: "X</td></tr>" is cut at index 1 to "X". With no "</td>" the whole
			    	// text is kept, so this step cannot throw.
			    	int tdEnd = contFilt.lastIndexOf("</td>");
			    	if (tdEnd < 0) {
			    		tdEnd = contFilt.length();
			    	}
			    	// Both branches append the same text, and unlike the placeholder below they
			    	// add no list-item wrapper.
			    	if (i == 0) {
			    		slideContent.append("");
			    		slideContent.append("\t\t" + contFilt.substring(0, tdEnd) + " \n");
			    		slideContent.append("");
			    		System.out.println(slideContent.toString());
			    	} else {
			    		slideContent.append("");
			    		slideContent.append("\t\t" + contFilt.substring(0, tdEnd) + " \n");
			    		slideContent.append("");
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

}
