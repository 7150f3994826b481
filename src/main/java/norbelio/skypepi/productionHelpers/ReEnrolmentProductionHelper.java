/*
 * Gathers what a re-enrolment page shows. preFetch reads the signed-on id from the session and
 * asks the service layer for the streams open for re-enrolment and for the person's balance. It
 * stores these, with the language, the alternate-view toggle and the person's full name, in fields
 * the page reads through getters. All of preFetch sits inside one catch-all, so a failure leaves
 * later fields unset and still returns null. getStreamName and getSessionTimes are lookups the
 * page can call per row.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.DateUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdProductionHelper;

public class ReEnrolmentProductionHelper extends WbdProductionHelper {
	
	private static final String ALTERNATE = "Hide";
	
	Logger logger = LoggerFactory.getLogger(ReEnrolmentProductionHelper.class);

	private List<Element> elementStreams;
	private AltLang altLang;
	private String alternate;
	private String language;
	private String personCredit;
	
	private String fullName;
	
	public ReEnrolmentProductionHelper(Properties prop) {
		super(prop);
	}

	@Override
	public XData preFetch(UimData ud) throws Exception {
		try{
		JspHelper uh = (JspHelper) ud;
		HttpServletRequest request = uh.getRequest();
		
		int id = 0;
		// A missing or unreadable sign-on id becomes 0, and 0 is still sent to both service calls.
		try {
			id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0).intValue();
		} catch(Exception e) {
			id = 0;
		}
		
		// This local shadows the field; the field is set further down from it.
		String alternate = WebUtil.getParam(request, "alternate", ALTERNATE);
		
		XData reEnrolmentSchedule = new XData();
		// If the call fails, the empty XData stays in place, so elementStreams ends up empty
		// rather than null.
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getStreamsForReEnrolment", "getStreamsForReEnrolment");
			xpc.attrib("id", id);
			reEnrolmentSchedule = xpc.run();
		} catch(Exception e) {
			logger.error(" - preFetch() " + e.fillInStackTrace());
		}
		
		elementStreams = new ArrayList<Element>();
		XNodes nodes = reEnrolmentSchedule.getNodes("Stream");
		nodes.first();
		while(nodes.next()) {
			elementStreams.add((Element)nodes.getCurrentNode());
		}
		
		// get user credit
		getPersonCredit(ud, id + "");
		
		// Flips the request value so the page can link to the opposite state. A parameter equal to
		// "Hide", or no parameter (which defaults to "Hide"), yields "Show"; anything else yields
		// "Hide".
		this.setAlternate(ALTERNATE.equals(alternate) ? "Show" : "Hide");
		setAltLang(WebUtil.getAltLang(ud));
		this.setLanguage(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, ""));
		
		FetchPerson person = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());
		// Needs altLang, which is set just above. The session person defaults to a new FetchPerson
		// when absent.
		this.setFullName(person.getFullName(this.getAltLang().getCurrentLangCode()));
		
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	
	public List<Element> getElementStreams() {
		return elementStreams;
	}

	public void setElementStreams(List<Element> elementStreams) {
		this.elementStreams = elementStreams;
	}

	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}
	
	/**
	 * Runs a service call on each use, passing today's date as EndDate and empty course,
	 * discipline and location filters. It then scans for the first StreamID equal to sId. An
	 * unmatched id or any failure gives "".
	 */
	public String getStreamName(String sId, HttpServletRequest request ){
		
		String streamName=""; 
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getOnlineCourseStreams", "GetOnlineCourseStreamsFiltered");
			xpc.attrib("EndDate", DateUtil.getCurrentDate());
			xpc.attrib("courseID","");
			xpc.attrib("discipline","");
			xpc.attrib("location", "");
			XData data = xpc.run();
			XNodes nodes = data.getNodes("//Stream");
			
			nodes.first();
			while (nodes.next()) {
				String streamId = nodes.getText("StreamID");
				
				if (streamId.equals(sId)) {
					streamName = nodes.getText("StreamName");
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		
		return streamName;
	}
		
	
	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getAlternate() {
		return alternate;
	}

	public void setAlternate(String alternate) {
		this.alternate = alternate;
	}
	
	public String getSessionTimes( String startTime, String duration ){
		return DateUtil.getSessionTimes(startTime,duration);
	}
	
	/**
	 * Stores and returns the balance as text. It is "0" when the service root type is "failed",
	 * when the first DetailAndBalance element has an empty Balance attribute, or when anything
	 * throws, for example when there is no such element. Otherwise it is the attribute text.
	 */
	private String getPersonCredit( UimData ud , String id ){
		logger.debug("getPersonCredit() start...");
		try{
			Xpc xpc = new ServiceXpc(((JspHelper) ud).getRequest());
			xpc.start("pepi.ws.getEntityFinancialDetails", "getEntityFinancialDetails");
			xpc.attrib("id", id);
			XData data  = xpc.run();
			
			if( "failed".equals(data.getRootType()) ){
				this.personCredit = "0";
			}else{
				XNodes nodes = data.getNodes("//DetailAndBalance");
				nodes.next();
				Element e = (Element)nodes.getCurrentNode();
				String balance = e.getAttribute("Balance");
				
				if( balance instanceof String && "".equals(balance) )
					this.personCredit = "0";
				else
					this.personCredit = balance;
			}
		}catch(Exception e){
			logger.error("getPersonCredit() " + e.fillInStackTrace());
			this.personCredit = "0";
		}finally{
			logger.debug("getPersonCredit() end...");
		}
		
		return this.personCredit;
	}


	public String getPersonCredit() {
		return personCredit;
	}


	public void setPersonCredit(String personCredit) {
		this.personCredit = personCredit;
	}


	public String getFullName() {
		return fullName;
	}


	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	

}
