package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcLogin;
import com.dinaa.xpc.XpcSecurity;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.misc.TtConfig;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.util.BcCache;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdSession;

/**
 * A page helper for displaying personalized logout widget.
 * 
 */
public class LogoutProductionHelper extends WbdProductionHelper {
	Logger logger = LoggerFactory.getLogger(LogoutProductionHelper.class);

	private static final String AUTH_YES = "Yes";
	private boolean isLoggedIn = false;
	private FetchPerson fetchPerson;
	private AltLang altLang;
	private String homeNavpoint;
	private String homeNavPointId;
	private String authenticatePage;
	private String language;
	private String selectedChildId;
	private XData childData;
	private String previewReceiptNav;
	private String previewMarksGradesNav;
	private String isFirstTimeLoggedIn;
	private boolean isParent = false;
	private String parentFullName;
	private String parentId;
	private LogoutProductionHelper cachedHelper;

    /**
     * Constructor for production helper.
     * 
     * @param prop properties from the construct in navigation engine 
     */
	public LogoutProductionHelper(Properties prop) {
		super(prop);
		homeNavpoint = prop.getProperty("homeNavId"); //URL for home page
		homeNavPointId = prop.getProperty("homeNavPointId");
		authenticatePage = prop.getProperty("authenticatePage");
	}

    /**
     * This is to get all the user information from the session and display
     * in the logout page.
     * @return null
     */
	@Override
	public XData preFetch(UimData ud) throws Exception {
		XpcSecurity credentials = ud.getCredentials();
		// The key is per helper class, so the first instance stored for these credentials is the
		// one later runs reuse.
		String cachedHelperName = "productionHelper."+this.getClass().getName();
		Object previousHelper = WbdSession.getTemporaryObjectValue(credentials, cachedHelperName);
		if (previousHelper != null) {
			// Helper can run before, so we'll retrieve the cached values from the last run when
			// the helper first ran.
			setCachedHelper((LogoutProductionHelper)previousHelper);
			// Nothing is copied into this instance; pages must read the values through
			// getCachedHelper.
			return null;
		}
		setCachedHelper(this);
		WbdSession.setTemporaryObjectValue(credentials, cachedHelperName, this);
		
		JspHelper uh = (JspHelper) ud;
		HttpServletRequest request = uh.getRequest();
		HttpServletResponse response = uh.getResponse();
		// The sign-on id defaults to 0 when absent and is later passed as a string to the
		// parent-child lookup.
		int id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, Integer.valueOf("0")); // If no session, initialise with some default value
		
		fetchPerson = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
		setChildId(fetchPerson.getID());
		/* To check whether the user has logged in or not. */
		String isLoggedInSession = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED, "");
		
		// Only the exact string "true" counts as logged in.
		if(isLoggedInSession.equals("true")){
			isLoggedIn = true;
		}
		
		setAltLang(WebUtil.getAltLang(ud));
		setLanguage(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, "")); //User selected language
		
		// Redirects only on pages configured with authenticatePage "Yes", compared
		// case-sensitively.
		if(!isLoggedIn && AUTH_YES.equals(authenticatePage)){
			String curNavId = request.getRequestURL().toString();
			// Takes the last path segment without its extension, e.g. ".../n/Home/skypepi-1.jsp"
			// gives "skypepi-1"; with no dot after the last slash the segment runs to the end.
			int start = curNavId.lastIndexOf("/")+1;
			int end = curNavId.lastIndexOf(".");
			curNavId = curNavId.substring(start, end < start ? curNavId.length() : end);
			// The home page itself is exempt so the redirect cannot point back at the page issuing
			// it.
			if(!curNavId.equals(homeNavPointId)){
				response.sendRedirect(homeNavpoint);
			}
		} else {
			// Reached for logged-in users and for pages that do not require authentication.
			checkParentChildRelations(ud, id+"");
			setParentFullName(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_FULL_NAME, ""));
			setParentId(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, ""));

			//check preview receipt nav point available
			BcCache.initialiseIfNecessary(); //Fetch site configuration
			setPreviewReceiptNav(BcCache.getProperty("previewReceipt"));
			setPreviewMarksGradesNav(BcCache.getProperty("previewMarksGrades"));
		}
		
		setIsFirstTimeLoggedIn(WebUtil.getAttributes(((JspHelper)ud).getRequest(), DataBlockUtil.SESSION_VARIABLE.FIRSTTIME_LOGGED, "")); // If no session, initialise with some default value
		// The first-time flag is read once and then cleared, so only this run sees its value.
		WebUtil.setAttribute(((JspHelper)ud).getRequest(), DataBlockUtil.SESSION_VARIABLE.FIRSTTIME_LOGGED, null);
		return null;
	}
	
	/**
	 * This method is to check, the logged in user is parent, then display the full name
	 * of all the children of the parent to the screen.
	 * @param ud UIM data
	 * @param parentId ID of the parent
	 */
	private void checkParentChildRelations(UimData ud, String parentId) {
		
		/* Check the logged user is who? Student or Parent. */
		HttpServletRequest req = ((JspHelper)ud).getRequest();
		Boolean isParent = WebUtil.getAttributes(req, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED_PARENT, false);
		setParent(isParent);
		// Children are fetched once and cached in session; every run then rebuilds the XData from
		// its XML.
		if(isParent){
			Object children = WebUtil.getAttributes(req, DataBlockUtil.SESSION_VARIABLE.CHILDREN, null);
			if(children==null) {
				childData = getParentChild(parentId, req);
				WebUtil.setAttribute(req, DataBlockUtil.SESSION_VARIABLE.CHILDREN, childData);
			}
			else {
				childData = (XData)children;
			}
			/* Refresh the xml to fetch all the changes done thru the web service */
			childData = new XData(childData.getXml());
		}
	}


	/**
	 * Get all children of the parent as XData object.
	 * @param parentId - Parent ID.
	 * @return XData object containing children relationship.  
	 */
	private XData getParentChild(String parentId, HttpServletRequest request){
		try{
			// Logs in with the internal account before calling the service; any failure is logged
			// and the fallback XData is returned.
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getParentChildRelations", "getParentChildRelations");
			xpc.attrib("parentID", parentId);
			XData data = xpc.run();
			return data;
		}
		catch(Exception ex){
			logger.error(" - getParentChild() "+ex.fillInStackTrace());
		}
		return new XData("</noChild>");
	}

	
	public boolean isLoggedIn(){
		return isLoggedIn;
	}
	
	public FetchPerson getFetchPerson(){
		return fetchPerson;
	}

	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public XData getChildData() {
		// Never returns null; an empty XData is returned when no children were loaded.
		return (childData==null)?new XData():childData;
	}

	public void setChildData(XData childData) {
		this.childData = childData;
	}

	public boolean isParent() {
		return isParent;
	}

	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}

	public String getChildId() {
		return selectedChildId;
	}

	public void setChildId(String singOnId) {
		this.selectedChildId = singOnId;
	}

	public String getPreviewMarksGradesNav() {
		return previewMarksGradesNav;
	}

	public void setPreviewMarksGradesNav(String previewMarksGradesNav) {
		this.previewMarksGradesNav = previewMarksGradesNav;
	}

	public String getPreviewReceiptNav() {
		return previewReceiptNav;
	}

	public void setPreviewReceiptNav(String previewReceiptNav) {
		this.previewReceiptNav = previewReceiptNav;
	}

	public String getIsFirstTimeLoggedIn() {
		return isFirstTimeLoggedIn;
	}

	public void setIsFirstTimeLoggedIn(String isFirstTimeLoggedIn) {
		this.isFirstTimeLoggedIn = isFirstTimeLoggedIn;
	}
	
	public static void main(String...args) {
	}


	public String getParentFullName() {
		return parentFullName;
	}


	public void setParentFullName(String parentFullName) {
		this.parentFullName = parentFullName;
	}


	public String getParentId() {
		return parentId;
	}


	public void setParentId(String parentId) {
		this.parentId = parentId;
	}


	public LogoutProductionHelper getCachedHelper() {
		return cachedHelper;
	}


	public void setCachedHelper(LogoutProductionHelper cachedHelper) {
		this.cachedHelper = cachedHelper;
	}
	
	
	public String getDropDownSpaces(String name){		
		
		int len = name.length();
		String space = "&nbsp;";
		// Pads to 35 characters: one entity plus one per missing character, e.g. a 30-character
		// name gets 6 and a name of 35 or more gets 1.
		for (int i = 0; i < 35 - len; i++) {
			space = space + "&nbsp";
		}
		return space;
	}
	
}
