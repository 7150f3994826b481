/*
 * Works out which role the signed-in user plays so the students-only menu can show the right
 * entries. preFetch reads the sign-on role, the sign-on ID, the person, the parent flag, and the
 * code-of-conduct and logged-in flags from the session. It then sets the role flags and fetches
 * the forum link and the stage setting. The page reads the results through the is- and get-
 * methods, which hold values from the session only after preFetch has run. getSkyForumLink is
 * static and also stores the link it gets in the session.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.ecommerce.RoutingUIM;
import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.util.enums.UserRoles;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdCache;
import norbelio.wbd.WbdProductionHelper;

/**
 * Fetch data needed to render "STUDENTS ONLY" menu
 * 
 */
public class StudentFunctionsMenuProductionHelper extends WbdProductionHelper {
	
	static Logger logger = LoggerFactory.getLogger( StudentFunctionsMenuProductionHelper.class );
	private boolean hasForumAccount;
	private AltLang altLang;
	private String forumLink;
	private String pepiStage;
	private boolean isCocAccepted;
	
    private boolean isParent = false;
    private boolean isLegalAge = false;

    private boolean isParentStudent = false;
    private boolean isStudent = false;
    
    private boolean isSponsor = false;
    private boolean isSponsorStudent = false;
    private boolean isLogged=false;
    

    /**
     * The constructor replaces these defaults. Properties.getProperty gives null when a key is
     * absent, so both fields can end up null.
     */
    private String currentNavpoint = "";
    private String menuType = "Header";
    	    

	public StudentFunctionsMenuProductionHelper(Properties params) {
		super(params);
		this.currentNavpoint = params.getProperty("currentNavpoint");
		this.menuType = params.getProperty("menuType");
	}

	
	/**
	 * Role flags are chosen by the first matching case: the sponsor role, then the parent flag,
	 * then any non-empty sign-on ID. A session person whose ID differs from the sign-on ID is
	 * someone the signed-in user acts for, so the flag moves to the matching -Student variant.
	 * Always returns null.
	 */
	public XData preFetch(UimData ud) throws Exception {
		
        HttpServletRequest request = ((JspHelper)ud).getRequest();
        HttpServletResponse response = ((JspHelper)ud).getResponse();
        // With no role in the session, the user is treated as STUDENT_PARENT_PORTAL, which skips
        // the sponsor branch.
        UserRoles userRole = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_USER_ROLE, UserRoles.STUDENT_PARENT_PORTAL);
		// Boolean.valueOf is true only for the text "true" in any letter case; anything else,
		// including the default, gives false.
		this.isCocAccepted = Boolean.valueOf(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.COC_ACCEPTED, "false"));
		this.isParent = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED_PARENT, false);
		String parentOrSignonId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID,"");
		FetchPerson person = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
		String isLogged = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED, "false");
		this.hasForumAccount = person.isHasForumAccount();
		// Unlike the code-of-conduct flag, only the exact lower-case text "true" counts here.
		this.setLogged(isLogged.equals("true"));
		
		// Example: role SPONSOR, sign-on ID "100" and session person ID "205" leave
		// isSponsorStudent true and isSponsor false. With person ID "100", isSponsor stays true.
		if(userRole.equals(UserRoles.SPONSOR)){
			this.isSponsor = true;
			this.isParent = false;
			if(!person.getID().equals(parentOrSignonId)){
				this.isSponsorStudent = true;
				this.isSponsor = false;
			}
		}else if(this.isParent ){
			if(!person.getID().equals(parentOrSignonId)){
				this.isParent = false;
				this.isParentStudent = true;
			}
		}else if(!this.isParent && !parentOrSignonId.equals("")){
			this.isStudent = true;
			this.isParentStudent = false;
		}
		this.isLegalAge = person.isLegalAge();
		// The forum service is called only when the person has a forum account; otherwise the link
		// is empty and getForumLink gives "#".
		setForumLink(getSkyForumLink(ud));
		this.setAltLang(WebUtil.getAltLang(ud));
		// The stage comes from WbdCache, and setPepiStage turns a null or empty value into "2".
		this.setPepiStage(WbdCache.getProperty("pepiStage"));
                
		return null;
	}
        
        
	private void validateCurrentPage(UimData ud){
		try{
			HttpServletRequest request = ((JspHelper)ud).getRequest();
			HttpServletResponse response = ((JspHelper)ud).getResponse();
			//** parent menu
			String parentNav = "skypepi-91,skypepi-67,skypepi-68,skypepi-108" +
		               "skypepi-105,skypepi-99,skypepi-100,skypepi-101,skypepi-102,skypepi-103,skypepi-106,skypepi-111,skypepi-112";
			//** parent as student Navigation points **//
			String parentAsStudent = "skypepi-91,skypepi-67,skypepi-68,skypepi-69,skypepi-70,skypepi-97,skypepi-72" +
		               "skypepi-105,skypepi-99,skypepi-100,skypepi-101,skypepi-102,skypepi-103,skypepi-106,skypepi-111,skypepi-112";	
			
			//** Adult Student Navigation points **//
			String adultStudentNav = "skypepi-91,skypepi-67,skypepi-68,skypepi-69,skypepi-70,skypepi-71,skypepi-72,skypepi-110" +
		               "skypepi-105,skypepi-99,skypepi-100,skypepi-101,skypepi-102,skypepi-103,skypepi-106,skypepi-111,skypepi-112";
			//** Young Student Navigation points **//
			String youngStudentNav = "skypepi-91,skypepi-67,skypepi-68,skypepi-69,skypepi-70,skypepi-71,skypepi-109" +
		               "skypepi-105,skypepi-99,skypepi-100,skypepi-101,skypepi-102,skypepi-103,skypepi-106,skypepi-111,skypepi-112";

			//** Sponsor-Student  Navigation points **//
			String sponsorStudentNav = "skypepi-91,skypepi-67,skypepi-68,skypepi-69,skypepi-70" +
		               "skypepi-105,skypepi-99,skypepi-100,skypepi-101,skypepi-102,skypepi-103,skypepi-106,skypepi-111,skypepi-112";                                    

			//** Sponsor Navigation points **//
			String sponsorNav = "skypepi-91,skypepi-67,skypepi-68,skypepi-108" +
		               "skypepi-105,skypepi-99,skypepi-100,skypepi-101,skypepi-102,skypepi-103,skypepi-106,skypepi-111,skypepi-112";
			
			String home = RoutingUIM.getHomeNavpoint();
			boolean isRedirect = false;
			if(this.isParent && !parentNav.contains(currentNavpoint)){
				isRedirect = true;
			}else if(this.isParentStudent && !parentAsStudent.contains(currentNavpoint)){
				isRedirect = true;
			}else if(this.isStudent && this.isLegalAge && !adultStudentNav.contains(currentNavpoint)){
				isRedirect = true;
			}else if(this.isStudent && !this.isLegalAge && !youngStudentNav.contains(currentNavpoint)){
				response.sendRedirect(home);
			}else if(this.isSponsor && !sponsorNav.contains(currentNavpoint)){
				isRedirect = true;
			}else if(this.isSponsorStudent && !sponsorStudentNav.contains(currentNavpoint)){
				isRedirect = true;
			}
			
			if(isRedirect){
				WebUtil.forward(request, response, home);
			}
		}catch(Exception e){
			logger.error("validateCurrentPage - " + e.fillInStackTrace());
		}
	}
	
	
	

	public AltLang getAltLang() {
		return altLang;
	}


	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}


	/**
	 * An unset or empty link becomes "#", so the menu never gets a null or empty link value.
	 */
	public String getForumLink() {
		return (this.forumLink != null && !"".equals(this.forumLink) ? this.forumLink : "#");
	}


	public void setForumLink(String forumLink) {
		this.forumLink = forumLink;
	}


	/**
	 * Works with either a JspHelper or a UimHelper. Returns an empty string when the person has no
	 * forum account or any step throws. Otherwise it returns the service's link and keeps it in
	 * the session under FORUM_LINK.
	 */
	public static String getSkyForumLink(UimData ud){
		
		try{
			HttpServletRequest req = null;
			if(ud instanceof JspHelper)
				req = ((JspHelper)ud).getRequest();
			else
				req = ((UimHelper)ud).getRequest();
			// The sign-on ID, defaulting to "0", is the ID sent to the forum service.
			String ID = WebUtil.getAttributes(req, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, "0");
		    boolean hasForumAccount = false;

		    
			FetchPerson person = WebUtil.getAttributes(req, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
			if(person instanceof FetchPerson && person.isHasForumAccount())
				hasForumAccount = true;
		    
		    if(!hasForumAccount)
		    	return "";
		    
			Xpc xpc = new ServiceXpc(req);
			xpc.start("pepi.ws.skyForum", "getUserLoginToken");
			xpc.attrib("ID", ID);
			XData data = xpc.run();
			// The link is read from the link element of the service response.
			String link = data.getText("//link");
			WebUtil.setAttribute(req, DataBlockUtil.SESSION_VARIABLE.FORUM_LINK, link);
			
			return link;
			
		}catch(Exception e){
			logger.error("getSkyForumLink() " + e.fillInStackTrace());
		}
		
		return "";
	}
	
	public String getPepiStage() {
                
		return pepiStage;
	}

	public void setPepiStage(String pepiStage) {
		this.pepiStage = (pepiStage != null && !"".equals(pepiStage) ? pepiStage : "2");
	}


	/**
	 * Returns the flag copied from the session person in preFetch, or the value last passed to
	 * setHasForum.
	 */
	public boolean isHasForum() {
		return hasForumAccount;
	}

	public void setHasForum(boolean hasForum) {
		this.hasForumAccount = hasForum;
	}


	public boolean isCocAccepted() {
		return isCocAccepted;
	}


        public boolean isParent() {
            return isParent;
        }


        public boolean isLegalAge() {
            return isLegalAge;
        }


        public boolean isParentStudent() {
            return isParentStudent;
        }
        
        public boolean isStudent() {
            return isStudent;
        }


        public boolean isSponsor() {
            return isSponsor;
        }


        public void setSponsor(boolean isSponsor) {
            this.isSponsor = isSponsor;
        }


        public boolean isSponsorStudent() {
            return isSponsorStudent;
        }


        public void setSponsorStudent(boolean isSponsorStudent) {
            this.isSponsorStudent = isSponsorStudent;
        }


        public boolean isLogged() {
            return isLogged;
        }


        public void setLogged(boolean isLogged) {
            this.isLogged = isLogged;
        }
	
	
}
