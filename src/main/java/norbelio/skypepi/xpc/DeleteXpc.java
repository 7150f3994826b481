/*
 * Deletes single records through a SOAP service's generic delete call, with one handler per kind
 * of record. runMethod dispatches by reflection on the request's method attribute. Each handler
 * parses a record id and an editor id from the request and points a new service proxy at the
 * endpoint named there. It then calls delete with its own fixed entity type and returns the reply
 * data inside an id element. The four handlers differ only in that entity type and their log text,
 * so a change to one usually belongs in all of them.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.PEPiEntity;
import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.WelroNex.WS.PEPi.WSResponse;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.enums.PepiEndPoints;

/**
 * XPC functions for delete service in PEPi.
 */
public class DeleteXpc implements XpcMethod
{

	public static final String DELETE_PERSON = "deletePerson";
	public static final String DELETE_COMPANY = "deleteCompany";
	public static final String DELETE_STUDENT = "deleteStudent";
	public static final String DELETE_ENQUIRY = "deleteEnquiry";
	public static final String DELETE_APPLICATION = "deleteApplication";
	public static final String DELETE_ENROLMENT = "deleteEnrolment";
	public static final String DELETE_ADDRESS = "deleteAddress";
	public static final String DELETE_PHONE = "deletePhone";
	public static final String DELETE_EMAIL = "deleteEmail";
	public static final String DELETE_EDUCATION_HX_ITEM = "deleteEducationHxItem";
	public static final String DELETE_EMPLOYMENT_HX_ITEM = "deleteEmploymentHxItem";
	public static final String DELETE_PRODUCTION_HX_ITEM = "deleteProductionHxItem";
	public static final String DELETE_COURSE_DATA = "deleteCourseData";
	public static final String DELETE_NOTE = "deleteNote";
	

	private Logger logger = LoggerFactory.getLogger(DeleteXpc.class);

	@Override
	public XData runMethod(XpcSecurity credentials, Element elem) throws DinaaException
	{

		String method = elem.getAttribute("method");
		XData result = null;

		try
		{
			if (method == null)
			{
				throw new DinaaException("Parameter method is null.");
			}

			// The named method must be public and take (XpcSecurity, Element). Otherwise the
			// exception is logged and null is returned instead of being thrown.
			result = (XData) getClass().getMethod(method, XpcSecurity.class, Element.class).invoke(this, credentials, elem);

		}
		catch (Exception e)
		{
			logger.error("Error encountered: " + e.fillInStackTrace());
		}
		return result;
	}

	public XData deletePerson(XpcSecurity credentials, Element elem)
	{
		try
		{
			logger.debug("Calling deletePerson service");

			XData input = new XData(elem);
			int id = 0;
			try
			{
				// A missing or non-numeric id falls back to 0 and the call still goes out, so id
				// text abc sends a delete for id 0.
				id = Integer.parseInt(input.getText("id"));
			}
			catch (Exception e)
			{
				id = 0;
			}
			int editorID = 0;
			try
			{
				// editorID follows the same rule as id: any text that does not parse becomes 0.
				editorID = Integer.parseInt(input.getText("editorID"));
			}
			catch (Exception e)
			{
				editorID = 0;
			}

			// A fresh proxy per call means the endpoint set next applies to this request only.
			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();

			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endpoint);

			WSResponse response = null;
			try
			{
				// The entity type tells the service which kind of record the id refers to. This
				// argument is the only part of the call that differs between the handlers.
				response = wt.delete(id, editorID, PEPiEntity.Person);
			}
			catch (RemoteException e)
			{
				// Transport failures are logged at debug level only and are reported through the
				// null check below.
				logger.debug("RemoteException: " + e.getMessage());
			}

			if (response == null)
			{
				logger.debug("Error calling deletePerson service");
				return generateNullReponseMessage("Internal error occured during saving: response is null");
			}
			// The reply data is wrapped as it comes, so a reply of 42 yields <id>42</id>. A null
			// data value yields the text null.
			return new XData("<id>" + response.getData() + "</id>");
		}
		catch (Exception e)
		{
			// Any exception from parsing, the proxy or the XData construction ends up here as a
			// failed element with the exception's message.
			logger.error(e.getLocalizedMessage());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		}
		finally
		{
			logger.debug("Finished calling service");
		}
	}

	/**
	 * Follows the same flow as deletePerson, including the fallback to 0 for both ids, but sends
	 * Address as the entity type.
	 */
	public XData deleteAddress(XpcSecurity credentials, Element elem)
	{
		try
		{
			logger.debug("Calling deleteAddress service");

			XData input = new XData(elem);
			int id = 0;
			try
			{
				id = Integer.parseInt(input.getText("id"));
			}
			catch (Exception e)
			{
				id = 0;
			}
			int editorID = 0;
			try
			{
				editorID = Integer.parseInt(input.getText("editorID"));
			}
			catch (Exception e)
			{
				editorID = 0;
			}


			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();

			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endpoint);

			WSResponse response = null;
			try
			{
				response = wt.delete(id, editorID, PEPiEntity.Address);
			}
			catch (RemoteException e)
			{
				logger.debug("RemoteException: " + e.getMessage());
			}

			if (response == null)
			{
				logger.debug("Error calling deleteAddress service");
				return generateNullReponseMessage("Internal error occured during saving: response is null");
			}
			return new XData("<id>" + response.getData() + "</id>");
		}
		catch (Exception e)
		{
			logger.error(e.getLocalizedMessage());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		}
		finally
		{
			logger.debug("Finished calling service");
		}
	}

	/**
	 * Follows the same flow as deletePerson but sends Phone as the entity type.
	 */
	public XData deletePhone(XpcSecurity credentials, Element elem)
	{
		try
		{
			logger.debug("Calling deletePhone service");

			XData input = new XData(elem);
			int id = 0;
			try
			{
				id = Integer.parseInt(input.getText("id"));
			}
			catch (Exception e)
			{
				id = 0;
			}
			int editorID = 0;
			try
			{
				editorID = Integer.parseInt(input.getText("editorID"));
			}
			catch (Exception e)
			{
				editorID = 0;
			}


			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();

			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endpoint);

			WSResponse response = null;
			try
			{
				response = wt.delete(id, editorID, PEPiEntity.Phone);
			}
			catch (RemoteException e)
			{
				logger.debug("RemoteException: " + e.getMessage());
			}

			if (response == null)
			{
				logger.debug("Error calling deletePhone service");
				return generateNullReponseMessage("Internal error occured during saving: response is null");
			}
			return new XData("<id>" + response.getData() + "</id>");
		}
		catch (Exception e)
		{
			logger.error(e.getLocalizedMessage());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		}
		finally
		{
			logger.debug("Finished calling service");
		}
	}

	/**
	 * Follows the same flow as deletePerson but sends Email as the entity type.
	 */
	public XData deleteEmail(XpcSecurity credentials, Element elem)
	{
		try
		{
			logger.debug("Calling deleteEmail service");

			XData input = new XData(elem);
			int id = 0;
			try
			{
				id = Integer.parseInt(input.getText("id"));
			}
			catch (Exception e)
			{
				id = 0;
			}
			int editorID = 0;
			try
			{
				editorID = Integer.parseInt(input.getText("editorID"));
			}
			catch (Exception e)
			{
				editorID = 0;
			}


			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();

			String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endpoint);

			WSResponse response = null;
			try
			{
				response = wt.delete(id, editorID, PEPiEntity.Email);
			}
			catch (RemoteException e)
			{
				logger.debug("RemoteException: " + e.getMessage());
			}

			if (response == null)
			{
				logger.debug("Error calling deleteEmail service");
				return generateNullReponseMessage("Internal error occured during saving: response is null");
			}
			// On success the reply data goes inside an id element, exactly as in the other three
			// handlers.
			return new XData("<id>" + response.getData() + "</id>");
		}
		catch (Exception e)
		{
			logger.error(e.getLocalizedMessage());
			return generateNullReponseMessage("Internal error occured during saving: " + e.getMessage());
		}
		finally
		{
			logger.debug("Finished calling service");
		}
	}

	/**
	 * This failure element is shared by all four handlers, with the message inserted inside
	 * ResponseDescription.
	 */
	private XData generateNullReponseMessage(String message)
	{
		return new XData("<failed>" + "\t<ResponseDescription>" + message + "</ResponseDescription>" + "</failed>");
	}
}
