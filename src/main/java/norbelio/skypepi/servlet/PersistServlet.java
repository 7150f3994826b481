/*
 * Saves an enquiry posted from a form through a chain of internal web-service calls, each preceded
 * by an internal admin login. doPost accepts only op=saveEnquiry and reaches that method through
 * reflection. saveEnquiry looks up an existing person by surname and email and creates one when
 * none is found. It then writes the person with phone and email, and finally submits the enquiry
 * for the resulting person ID. The string "0" marks a record not yet created: for it the phone and
 * email steps return "0" without calling the service, so a new person is saved twice, first to get
 * an ID and then again with contact details.
 */
package norbelio.skypepi.servlet;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcLogin;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.TtConfig;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.data.PersistData;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;

public class PersistServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;
    
	private static final Logger logger = LoggerFactory.getLogger(PersistServlet.class);

	/**
	 * Sentinel ID passed to and returned from the save methods for a record that does not exist
	 * yet.
	 */
	private static final String NEW_RECORD = "0";
		
    public void doGet( HttpServletRequest request, HttpServletResponse response )
    								throws ServletException, IOException
    {
        doPost(request, response);
    }

    public void doPost( HttpServletRequest request, HttpServletResponse response )
    								throws ServletException, IOException
    {
    	String op = null;
		try 
		{
			op = request.getParameter("op");
			
			// Set before dispatch, so the no-cache header is present on the response whatever path
			// follows.
			response.setHeader("Cache-Control", "max-age=0,no-cache,no-store");
			
			if (op == null) {
				throw new DinaaException("Parameter method is null.");
			}
			// The name is checked against a fixed value before reflection, so the op parameter can
			// only reach saveEnquiry and not other public methods such as savePerson.
			if (!"saveEnquiry".equals(op)) {
				throw new DinaaException("Unsupported operation: " + op);
			}
			// Dispatch to the public method named by the "op" parameter
			getClass().getMethod(op, HttpServletRequest.class, HttpServletResponse.class)
			.invoke(this, request, response);
		} 
		catch ( Exception e) 
		{
			// Every failure is logged here and not rethrown, so the client gets no error status
			// from this servlet. This includes a rejected op and exceptions thrown inside
			// saveEnquiry, which reflection wraps in InvocationTargetException.
			logger.error("Error encountered: " + e.fillInStackTrace());
		}
    }
    
    
    /**
     * Calls Webservice to traverse person data from UI to database
     * @param request
     * @param response
     * @throws ServletException
     * @throws IOException
     * @throws DinaaException
     */
    public void saveEnquiry(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DinaaException {
    	try
		{
    		String personId = "";
    		// An empty result from quickSearch means no matching person; a failed search also
    		// returns empty.
    		personId = quickSearch(request, response);
    		
    		if(personId.equals("")) {
    			String newRecordId = "";
    			// Creating the person first yields its real ID. The second savePerson call then
    			// takes the existing-record path and stores phone and email against that ID.
    			newRecordId = persistNewPerson(request, response);
    			personId = savePerson(newRecordId, request, response);
    		} else {
    			personId = savePerson(personId, request, response);
    		}
    		// Each service call in this class logs in with the internal credentials just before
    		// building its ServiceXpc.
    		XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistEnquiry");
			// personId here is the ID returned by the last savePerson call, with its ID: prefix
			// already removed.
			xpc.attrib("personId", personId);
			xpc.run();
		}
    	catch (XpcException e)
		{
			e.printStackTrace();
			// Only XpcException from this block is caught here; other exceptions, such as the
			// ServletException from savePerson, propagate to doPost.
			throw new ServletException(e);
		}
	}

    private String persistNewPerson (HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException, DinaaException {

    	// Writes the person with the "0" sentinel so the service creates it; phone and email are
    	// also "0" on this pass.
    	String id = savePerson(NEW_RECORD, request, response);
    	return id;
    }

    /**
     * Calls web service to traverse data to database
     * @param personId
     * @param request
     * @param response
     * @return id of the person
     * @throws ServletException
     * @throws IOException
     * @throws DinaaException
     */
    public String savePerson( String personId, HttpServletRequest request, HttpServletResponse response )
    										throws ServletException, IOException, DinaaException
    {
    	String id = "";
		try
		{
			String firstName = WebUtil.getParam(request, "firstName", "");
			String surName = WebUtil.getParam(request, "surName", "");
			String phoneId = "";
			String emailId = "";
			
			// For a new record both contact saves short-circuit to "0"; for an existing one they
			// call the service and return the stored phone and email IDs.
			if(personId.equals(NEW_RECORD)) {
				phoneId = savePhone(personId, request, response);
				emailId = saveEmail(personId, request, response);
				
			} else {
				FetchPerson person = new FetchPerson();
				// parseInt requires a numeric ID; a non-numeric one throws NumberFormatException,
				// which the catch below wraps as ServletException.
				person.fetchPerson(Integer.parseInt(personId), "", request);
				phoneId = savePhone(personId, request, response);
				emailId = saveEmail(personId, request, response);
			}
			
			PersistData personData = new PersistData();
			String data = personData.getEnquiryPersonData(personId, firstName, surName, emailId, phoneId,"");
			
	    	XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.persist", "persistPerson");
			xpc.attrib("data", data);
			XData output = xpc.run();
			// Removing the ID: prefix from the reply's id text leaves the bare value, so ID:42
			// becomes 42.
			id = output.getText("//id").replace("ID:", "") ;
			
		} catch(Exception e) {
			e.printStackTrace();
			// All failures in this method, checked or not, reach the caller as ServletException.
			throw new ServletException(e);
		}
    	return id;
    }

    /**
     * Calls webservice to save person phone details
     * @param parentId
     * @param request
     * @param response
     * @return
     * @throws ServletException
     * @throws IOException
     * @throws DinaaException
     */
	public String savePhone(String parentId, HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DinaaException {
		// Returns "0" for a new parent; otherwise it returns the ID the service assigns after
		// saving the form's phoneNumber against the person's primary phone ID. Failures are
		// printed and swallowed, so the result is then whatever was set before the failure: empty,
		// or the primary phone ID if the fetch succeeded.
		String phoneId = "";
		
		if(!parentId.equals(NEW_RECORD)) {
			try {
				FetchPerson person = new FetchPerson();
				person.fetchPerson(Integer.parseInt(parentId), "", request);
				phoneId = person.getPrimaryPhoneNumberID();
				String phoneNumber = WebUtil.getParam(request, "phoneNumber", "");
				PersistData phoneData = new PersistData();
				String data = phoneData.getEnquiryPhoneData(phoneId, parentId, phoneNumber); 
				
				XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
				Xpc xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.persist", "persistPhone");
				xpc.attrib("data", data);
				XData output = xpc.run();
				phoneId = output.getText("//id").replace("ID:", "");
				
			} catch(Exception e) {
				e.printStackTrace();
			}
			
		} else {
			phoneId = NEW_RECORD;
		}
		
		return phoneId;
		
	}

	/**
	 * Save email details
	 * @param request
	 * @param response
	 * @param parentId
	 * @throws ServletException
	 * @throws IOException
	 * @throws DinaaException
	 */
	public String saveEmail(String parentId, HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DinaaException {
		// Mirrors savePhone for the email parameter and the primary email ID, with the same "0"
		// shortcut and swallowed failures.
		String emailId = "";
		if(!parentId.equals(NEW_RECORD)) {
			try {
				FetchPerson person = new FetchPerson();
				person.fetchPerson(Integer.parseInt(parentId), "", request);
				emailId = person.getPrimaryEmailAddressID();
				
				String email = WebUtil.getParam(request, "email", "");
				
				PersistData emailData = new PersistData();
				String data = emailData.getEnquiryEmailData(emailId, parentId, email);
				XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
				Xpc xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.persist", "persistEmail");
				xpc.attrib("data", data);
				XData output = xpc.run();
				emailId = output.getText("//id").replace("ID:", "");
			} 
			catch(Exception e)
			{
				e.printStackTrace();
			}
		} else {
			emailId = NEW_RECORD;
		}
		return emailId;
	}

	/**
	 * Check if record already exists through user credentials: name and email
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 * @throws DinaaException
	 */
	private String quickSearch(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException, DinaaException {
		// Stays empty unless the search returns a row with an ID.
		String quickSearchId = "";
		try
		{
			// The surname field is sent as the name attribute; first name plays no part in the
			// search.
			String name = WebUtil.getParam(request, "surName", "");
			String email = WebUtil.getParam(request, "email", "");
			
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.quickSearch", "quickSearch");
			xpc.attrib("email", email);
			xpc.attrib("name", name);
			
			XData output = xpc.run();
			XNodes nodes = output.getNodes("/*/*/Table");
			nodes.first();
			// Each row visited overwrites the result, so with several matches the ID from the last
			// one is kept.
			while(nodes.next()) {
				quickSearchId = nodes.getText("ID");
			}
			return quickSearchId;
		}
		catch (Exception e)
		{
			// Failures are printed and reported as empty, which saveEnquiry treats as no match, so
			// it creates a new person.
			e.printStackTrace();
		}
		return quickSearchId;
	}
}
