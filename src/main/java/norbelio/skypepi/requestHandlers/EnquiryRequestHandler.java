/*
 * Handles an enquiry form post. It reads the form fields, and when the session holds no sign-on id
 * ("0") it creates a person record and attaches a home phone and an email to it, then saves the
 * enquiry against that person id. Each remote save logs in with the internal credentials, fetches
 * a template record from a pepi.ws.fetchPerson operation, fills in its values and sends the result
 * to the matching pepi.ws.persist operation. The person must be created first, because its id
 * becomes the ParentID of the phone, email and enquiry records. On success the handler redirects
 * to a local target page or writes the text SUCCESS.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.data.XData;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcLogin;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.TtConfig;
import norbelio.skypepi.bean.Person;
import norbelio.skypepi.bean.PhoneNumber;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;

public class EnquiryRequestHandler extends PortalBaseRequestHandler {
	private final static Logger logger = LoggerFactory.getLogger(EnquiryRequestHandler.class);

	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		// The superclass handler runs first, and its return value is ignored.
		super.handler(uh, widgetId, method);
		HttpServletRequest request = uh.getRequest(); 
		HttpServletResponse response = uh.getResponse();
		
		try {
			//1. get screen's data
			String id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, "0");
			// Each missing form field falls back to an empty string, and the course and stream ids
			// fall back to "0".
			String firstName = WebUtil.getParam(request, "firstname-enquiry", "");
			String lastName = WebUtil.getParam(request, "lastname-enquiry", "");
			String phoneNumber = WebUtil.getParam(request, "phoneNumber-enquiry", "");
			String emailAddress = WebUtil.getParam(request, "email-enquiry", "");
			String enquiryText = WebUtil.getParam(request, "enquiryText-enquiry", "");
			String courseID = WebUtil.getParam(request, "courseId", "0");
			String streamID = WebUtil.getParam(request, "streamId", "0");
			String mobileClass="";
			// mobileClass is the moc parameter without its first two characters, so "abXYZ" gives
			// "XYZ". If moc is shorter than two characters, substring throws, the empty catch
			// swallows it, and mobileClass stays "".
			try{
				String moc=WebUtil.getParam(request, "moc", "");
				mobileClass=moc.substring(2);
			}catch(Exception e){
				
			}
			
			//2. If no id, then add a new  person record
			if("0".equals(id)){
				//a. create a new person for this new enquiry
				id=persistNewPeson(uh, id, firstName, lastName);
				// persistNewPeson returns "0" on any failure. A null, "0" or blank id stops the
				// flow here, so phone, email and enquiry are never saved for a missing person.
				if(id == null || "0".equals(id) || "".equals(id.trim())){
					throw new Exception("new person record was not created");
				}
		        // persistPhone and persistEmail catch and log their own errors, so a failed phone
		        // or email save does not stop the enquiry from being saved.
		        persistPhone(uh, id, phoneNumber, PhoneNumber.PhoneType.HOME);
		        persistEmail(uh, id, emailAddress);
			}
			
			//3.Save this enquiry
			saveEnquiry(uh.getRequest(), uh.getResponse(), id+"", enquiryText, courseID, streamID);

			String targetPage = WebUtil.getParam(request,"targetPage","");
			// The handler redirects only to a non-empty target that WebUtil.isLocalTarget accepts.
			// Any other target gets a plain SUCCESS body instead.
			if(targetPage instanceof String && !"".equals(targetPage) && WebUtil.isLocalTarget(request, targetPage)){
				response.sendRedirect(targetPage);
			}else{
				response.setContentType("text/html");
				PrintWriter writer = response.getWriter();
				writer.print("SUCCESS");
				writer.flush();
				writer.close();
			}
			
		}catch(Exception e){
			// Every failure ends here, including the RuntimeException from saveEnquiry. It is
			// logged, no response body is written, and the handler still returns true.
			logger.error(" - handler() "+e.fillInStackTrace());
		}

		return true;
	}
	

	/**
	 * @param uh
	 * @param personId
	 * @param emailAddress
	 */
	private void persistEmail(UimHelper uh, String personId, String emailAddress) {
		// The handler fetches an email template with id "0", sets the address and owning person,
		// and sends the whole data block to persistEmail.
		try{
			//1. fetch email record using webservice
			HttpServletRequest request = uh.getRequest();
	        XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
	        Xpc xpc = new ServiceXpc(request);
	        xpc.start("pepi.ws.fetchPerson", "fetchPersonEmail");
	        xpc.attrib("id", "0");
	        xpc.attrib("alias", "");
	        
			XData output = xpc.run();
			
			
			
			Person person = new Person();
			person.setEmailData(output);
			person.setAttribute("Address", emailAddress);
			person.setAttribute("ParentID", personId);
			// ID is set to "0" after the template is loaded, the same value used to request the
			// template.
			person.setAttribute("ID","0");




            // The handler logs in again before the second remote call.
            XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
            xpc = new ServiceXpc(request);
            xpc.start("pepi.ws.persist", "persistEmail");
            xpc.attrib("data", person.getData().toString());

			xpc.run();
			
		}catch (Exception e) {
			// Errors are only logged, so the caller cannot tell whether the email was stored.
			logger.error(" - persistAddress() "+e.fillInStackTrace());
		}
		
	}


	/** 
	 * @param uh
	 * @param personId
	 * @param phoneNumber
	 */
	private void persistPhone(UimHelper uh, String personId, String phoneNumber, PhoneNumber.PhoneType phoneType) {
		// This method follows the same fetch-fill-persist sequence as persistEmail, and also
		// records the numeric phone type taken from the enum.
		try{
			//1. fetch phone record using webservice
			HttpServletRequest request = uh.getRequest();
	        XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
	        Xpc xpc = new ServiceXpc(request);
	        xpc.start("pepi.ws.fetchPerson", "fetchPersonPhone");
	        xpc.attrib("id", "0");
	        xpc.attrib("alias", "");
	        
			XData output = xpc.run();
			


			Person person = new Person();
			person.setPhoneData(output);
			person.setAttribute("Number", phoneNumber);
			person.setAttribute("ParentID", personId);
			person.setAttribute("PhoneType", phoneType.getPhoneType());
			person.setAttribute("ID","0");





            XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
            xpc = new ServiceXpc(request);
            xpc.start("pepi.ws.persist", "persistPhone");
            xpc.attrib("data", person.getData().toString());

			xpc.run();
		
		}catch (Exception e) {
			logger.error(" - persistAddress() "+e.fillInStackTrace());
		}
	}


	/**
	 * @param uh
	 * @param personId
	 * @param firstName
	 * @param lastName
	 */
	private String persistNewPeson(UimHelper uh, String personId, String firstName, String lastName) {
		// The handler fetches the person record for personId ("0" when called from handler),
		// writes FirstName and Surname into its XML, persists it, and returns the id from the
		// reply.
		try{
			//1. fetch person using webservice
			HttpServletRequest request = uh.getRequest();

            XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
            Xpc xpc = new ServiceXpc(request);
            xpc.start("pepi.ws.fetchPerson", "FetchPerson");
            xpc.attrib("id", personId);
            xpc.attrib("alias", "");
            
			XData output = xpc.run();
			
			
			
			Person person = new Person();
			person.setPersonData(output);
			person.setPersonXml(output.getXml());
			person.setPersonXml(output.getXml());


			person.setXmlValue("FirstName", firstName);
			person.setXmlValue("Surname", lastName);
			
			
            XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
            xpc = new ServiceXpc(request);
            xpc.start("pepi.ws.persist", "persistPerson");
            xpc.attrib("data", person.getPersonXml());
			
			output = xpc.run();
			
			// The reply's id text has its "ID:" prefix stripped, so "ID:123" becomes "123".
			String ID = output.getText("//id").replace("ID:", "");
			
			return ID;
			
		}catch(Exception e){
			logger.error(e.getLocalizedMessage());
		}
		
		// "0" is the failure signal that handler checks for.
		return "0";
	}
	
	/**
	 * Unlike the other persist methods, this one rethrows any failure as a RuntimeException, so
	 * callers see it.
	 */
	private void saveEnquiry(HttpServletRequest req, HttpServletResponse res, String personId, String enquiryText, String courseId, String streamId){
		try {
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
	        Xpc xpc = new ServiceXpc(req);
	        xpc.start("pepi.ws.fetchPerson", "fetchEnquiry");
	        xpc.attrib("id", "0");
	        xpc.attrib("alias", "");
	        
			XData output = xpc.run();
			
			
			Person person = new Person();
			person.setEnquiryData(output);
	
	         //2. set values in the xml data structure
			person.setAttribute("ParentID", personId);
			person.setAttribute("CourseID", courseId);
			person.setAttribute("StreamID", streamId);
			// The enquiry text goes into the Note node's value, while the ids go into attributes.
			person.setNodeValue("Note", enquiryText);
			
			//3. send back to the server with persistEnquiry webservice
			xpc = new ServiceXpc(req);
	        xpc.start("pepi.ws.persist", "persistEnquiry");
	        xpc.attrib("data", person.getData().toString());
			
			output = xpc.run();
			// An empty id in the reply means the enquiry was not stored, and that is raised as an
			// error.
			if("".equals(output.getText("//id"))){
				throw new Exception("enquiry record was not created");
			}

		} catch (Exception e) {
			logger.error(" - saveEnquiry() "+e.fillInStackTrace());			
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Other code can save an enquiry through this method without a handler. It uses a new
	 * instance, and the RuntimeException from saveEnquiry passes through to the caller.
	 */
	public static void savePersonEnquiry(HttpServletRequest req, HttpServletResponse res, String personId, String enquiryText, String courseId, String streamId) {
		EnquiryRequestHandler enquiryRequestHandler = new EnquiryRequestHandler();
		enquiryRequestHandler.saveEnquiry(req, res, personId, enquiryText, courseId, streamId);
	}	

	
	
}
