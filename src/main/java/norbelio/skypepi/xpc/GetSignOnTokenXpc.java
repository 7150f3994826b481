/*
 * Obtains a sign-on token for a username and password from a remote SOAP service. It is exposed
 * through the XD-based service interface rather than the Element-based one. service() reads a
 * "method" string and reflectively calls the public method of that name taking (XpcSecurity, XD).
 * GetSignOnToken reads credentials and the endpoint from the input and calls the proxy. It returns
 * the reply data when the reply message is empty and wraps the message in <Message> otherwise.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.WelroNex.WS.PEPi.WSResponse;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XDService;
import com.dinaa.xpc.XpcSecurity;
import com.norbelio.xdata.XD;
import com.norbelio.xdata.XDException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.util.enums.PepiEndPoints;

/**
 * init ignores its configuration, so the instance needs no setup before service is called.
 */
public class GetSignOnTokenXpc implements XDService {
	public static final String GET_SIGN_ON_TOKEN = "GetSignOnToken";

	// Logging
	Logger logger = LoggerFactory.getLogger(GetSignOnTokenXpc.class);

	
	@Override
	public void init(XD config) {
	}
	
	/**
	 * Dispatches service calls to the corresponding methods.
	 *  
	 */
	@Override
	public XD service(XpcSecurity credentials, XD input) throws XDException {
        String method = input.getString("method");
        XD result = null;

        try {
        	if (method == null) {
        		throw new DinaaException("Parameter method is null.");
        	}
        	Class<? extends GetSignOnTokenXpc> classz = this.getClass();
        	// The lookup is case-sensitive and needs the (XpcSecurity, XD) signature, so
        	// "GetSignOnToken" with a capital G is the name that resolves.
        	Method m = classz.getMethod(method, XpcSecurity.class, XD.class);
        	result = (XD) m.invoke(this, credentials, input);
        } catch(Exception e) {
        	// Lookup and invocation errors are printed, logged and swallowed, and the caller
        	// receives null.
        	e.printStackTrace();
        	logger.error(" - runMethod() " + e.fillInStackTrace());
        }

        return result;
	}
	
	/**
	 * Calls the GetSignOnToken service found at a remote or local PEPi system.
	 */
	public  XD GetSignOnToken(XpcSecurity credentials, XD input) {
		try {
			logger.debug("Calling GetSignOnToken service");

			String username = input.getString("//username");
			String password = input.getString("//password");

			WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
			
			// Target PEPi system
			String endpoint = input.getString("//" + PepiEndPoints.PepiService.getAlias());
			wt.setEndpoint(endpoint);
			
			WSResponse response;
			try {
				// Username and password go to the remote operation as read, with no checks here.
				response = wt.getSignOnToken(username, password);
			} catch (RemoteException e) {
				logger.debug("RemoteException: " + e.getMessage());
				e.printStackTrace();
				response = null;
			}

			if (response == null) {
				logger.debug("Error calling GetSignOnToken service");
				return new XD("<Message>Internal error occured during saving: " + "response is null" + "</Message>");
			} else {
				String m = response.getMessage();
				// An empty message means success and the data is returned. A non-empty message
				// such as "Invalid login" becomes <Message>Invalid login</Message>. A null message
				// fails the instanceof test and yields <Message>null</Message>.
				if (m instanceof String && "".equals(m)) {
					return new XD(response.getData());
				} else {
					return new XD("<Message>" + m + "</Message>");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(" - GetSignOnToken() " + e.fillInStackTrace());
			// Every caught exception returns the same fixed text as a missing reply. Only if
			// building that XD itself fails does the method return null.
			try {
				return new XD("<Message>Internal error occured during saving: " + "response is null" + "</Message>");
			} catch (XDException e1) {
				e1.printStackTrace();
				return null;
			}
		} finally {
			logger.debug("Finished calling service");
		}
	}

	@SuppressWarnings("unused")
	private XData generateNullReponseMessage(String message) {
		return new XData("<" + "failed" + ">" +
				"	<ResponseDescription>" + message + "</ResponseDescription>" +
				"</" + "failed" + ">");
	}
}
