package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.ecommerce.RoutingUIM;
import norbelio.misc.JspHelper;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.util.WidgetUtil;
import norbelio.wbd.Navpoint;
import norbelio.wbd.WbdCache;
import norbelio.wbd.WbdProductionHelper;

/**
 * This page helper serve a dynamic menu bar.
 * 
 * Purpose and Functionality:
 * 
 *  	-Dynamically generate menu bar.
 * 
 */
public class MainMenuProductionHelper extends WbdProductionHelper {
    private final static Logger logger = LoggerFactory.getLogger(MainMenuProductionHelper.class);
    
    private String navpointId = "";
    private String currentNavpointId = "";
    
    private StringBuffer menu = null;
    
    public MainMenuProductionHelper(Properties params) {
		super(params);
		// Both come from navigation engine properties; without currentNavpointId the first child
		// of the menu root counts as current.
		this.navpointId = params.getProperty("navpointId");
		this.currentNavpointId = params.getProperty("currentNavpointId");
	}
    
	@Override
	public XData preFetch(UimData ud) throws Exception {
		/* When a presentation page loaded into the framework, an UIM data object 
		 * will be initiated, it stores all the data related to this page.
		 */
		JspHelper uh = (JspHelper) ud;
		final HttpServletRequest request = uh.getRequest();
		uh.getResponse();
		
		boolean isLoggedIn = false; //	Indicate whether the user had logged in.
		String isLoggedInSession = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED, ""); //	Get logged status from the session.
		if(isLoggedInSession.equals("true")){
			isLoggedIn = true;
		}
		
		try {
			// The root is searched across all loaded projects; if it is not found, menu stays null
			// and getMenu returns null.
			Navpoint navpoint = WbdCache.findNavpointInAnyLoadedProject(navpointId, false);
			/* If the navpoint != null, then proceed with the getChildren action to populate the menu bar. */
			Navpoint currentNavpoint = null;
			if(currentNavpointId != null){
				currentNavpoint = WbdCache.findNavpointInAnyLoadedProject(currentNavpointId, false);
			
			}
			else{
				currentNavpoint = WidgetUtil.getFirstChild(navpoint);
			}
			
			if(navpoint!=null){
				this.menu = new StringBuffer();				
				/* This part is to construct the menu bar. */
				menu.append("\n");
				menu.append("<table>\n");
				menu.append("\t<tr>\n");
				menu.append("\t\t<td>\n");
				menu.append("\t\t<div class=\"mainMenu-container\">\n");
				menu.append("\t\t\t<table width=\"960px\" cellspacing=\"0\" cellpadding=\"0\">\n");
				menu.append("\t\t\t\t<tr>\n");
				
				// Find the parent of the current navpoint. 
				// This will be used to identify which tab will have
				// a selected state.
				Navpoint selectedTab = WidgetUtil.getParentNavpoint(navpoint.getChildren(), currentNavpoint);
				
				for(Navpoint child : navpoint.getChildren()){
					// construct the menu bar.
					String id = child.getId();
					String url = RoutingUIM.navpointUrl(ud, child.getId(), null); //	get navpoint's url.
					boolean isSelected = (child.equals(selectedTab)); //indicate if the tab has to set as selected.
					
					// BEGIN. This section is to check whether the user is logged in. If not logged in, 
					// the course navigator option has to be disabled.
					if(!isLoggedIn){
						// For logged-out users only the child with id skypepi-7 is repointed to a
						// fixed URL; its selected state is kept.
						if(id.equals("skypepi-7")){
							url = "/ttsvr/n/Course-Navigator/skypepi-4";  //	When user not logged in course navigator will be disabled
							if(isSelected){
								isSelected = true;
							}
						}
					}
					// END.
					
					String navpointLabel = child.getLabel().toUpperCase(); //Capital case
					AltLang lang = WebUtil.getAltLang(ud);
					navpointLabel = lang.getString(navpointLabel, null, ""); //Get translation string.
					
					// The selected tab has no hover handlers; other tabs switch to
					// menu-item-selected on mouseover and back on mouseout.
					if(isSelected){
						menu.append("\t\t\t\t\t<td align=\"center\" class=\"menu-item-selected\"><span class=\"menu-link\"><a href=\""+url
								+"\"><span class=\"sublabel-text\">"+navpointLabel+"</span></a></span></td>\n");
					}
					else {
						menu.append("\t\t\t\t\t<td align=\"center\" class=\"menu-item\" "
								+ "" +
								"onmouseover=\"this.setAttribute('class', 'menu-item-selected');\" "
								+ "onmouseout=\"this.setAttribute('class','menu-item');\""
								+ ">" +
								"<span class=\"menu-link\"><a href=\""+url
								+"\"><span class=\"sublabel-text\">"+navpointLabel+"</span></a></span></td>\n");
					}
				}
				menu.append("\t\t\t\t</tr>\n");
				menu.append("\t\t\t</table>\n");
				menu.append("\t\t</div>\n");
				menu.append("\t\t</td>\n");
				menu.append("\t</tr>\n");
				menu.append("</table>\n");
		
			}
		
		}
		catch(Exception ex) {
			// Any failure is only logged at debug level, and menu may be left holding a partly
			// built table.
			logger.debug(ex.getMessage());
		}
		return null;
	}
	
	public String getNavpointId(){
		return navpointId;
	}
	
	public StringBuffer getMenu(){
		return menu;
	}
}
