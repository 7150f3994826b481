/*
 * Routes an XPC request by its "method" attribute to getUserLoginToken, which reads a user ID from
 * the request. It asks the forum SOAP service for a login token at the ForumService endpoint that
 * the request supplies. The result is always wrapped as <data> with <link> and <message> children.
 * The token goes in link when the service message shows no error; otherwise the message goes in
 * message and link stays empty.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.Forum.SkyForumSoapProxy;
import com.WelroNex.WS.PEPi.Forum.WSResponse;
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
 * This process the envelope and send the payload to the appropriate web
 * service.
 * 
 */
public class SkyForumXpc implements XpcMethod {

	public static final String GET_USER_LOGIN_TOKEN = "getUserLoginToken";
	Logger logger = LoggerFactory.getLogger(SkyForumXpc.class);

	public XData runMethod(XpcSecurity crendentials, Element elem)
			throws DinaaException {
		String methodName = elem.getAttribute("method");
		XData response = null;
		try {
			if (methodName == null) {
				throw new DinaaException("Parameter method is null.");
			}
			// Dispatch to the public method named by the "method" attribute
			response = (XData) getClass().getMethod(methodName,
					new Class[] { XpcSecurity.class, Element.class }).invoke(
					this, new Object[] { crendentials, elem });
		} catch (Exception ex) {
			logger.error("Error encountered: " + ex.fillInStackTrace());
		}
		return response;
	}

	public XData getUserLoginToken(XpcSecurity crendentials, Element elem) {
		try {
			logger.debug("getUserLoginToken() start...");
			XData xData = new XData(elem);
			// "//ID" matches an ID element anywhere in the request. Integer.parseInt throws
			// NumberFormatException on empty or non-numeric text, for example "" or "7a", and the
			// outer catch turns that into a failed element.
			int PEPiUserID = Integer.parseInt(xData.getText("//ID"));

			// This interfaces with the PEPi
			SkyForumSoapProxy wt = new SkyForumSoapProxy();
			// Unlike the other PEPi calls this endpoint is read under the ForumService alias.
			String endPoint = xData.getText(PepiEndPoints.ForumService.getAlias());
			wt.setEndpoint(endPoint);
			
			// Web Service Response object
			WSResponse response = null;
			try {
				response = wt.getUserLoginToken(PEPiUserID);
			} catch (RemoteException ex) {
				logger.debug("RemoteException: " + ex.getMessage());
			}
			if (response == null) {
				logger.debug("Error calling persistPerson service");
				// Only this path puts the "ERROR:" prefix on the description.
				return generateNullReponseMessage("ERROR: Internal error occured during saving: response is null");
			}
			// A null message throws at indexOf below, and the outer catch then returns a failed
			// element.
			String tmpMessage = response.getMessage();
			// The match is case-sensitive, and any message containing "There is an error" also
			// contains "error", so the second test alone decides. For example, "An error here"
			// counts as an error, while "Error here" counts as a success.
			if(tmpMessage.indexOf("There is an error") > -1 || tmpMessage.indexOf("error") > -1){
				logger.error("getUserLoginToken() " + tmpMessage);
				XData data = new XData("<data><link></link><message>" + tmpMessage + "</message></data>");
				return data;
			}
			// The service data is placed between the link tags as given; for example, data "abc"
			// yields <data><link>abc</link><message></message></data>.
			XData data = new XData("<data><link>" + response.getData() + "</link><message></message></data>");
			return data;
		} catch (Exception ex) {
			logger.error("getUserLoginToken() " + ex.fillInStackTrace());
			return generateNullReponseMessage("Internal error occured during saving: "
					+ ex.getMessage());
		} finally {
			logger.debug("getUserLoginToken() end...");
		}
	}

	/**
	 * Builds <failed>\t<ResponseDescription>msg</ResponseDescription></failed> from msg.
	 */
	private XData generateNullReponseMessage(String msg) {
		String errorMsg = "failed";
		String tempData = "<" + errorMsg + ">\t"
				+ "<ResponseDescription>" + msg + "</ResponseDescription>"
				+ "</" + errorMsg + ">";

		return new XData(tempData);
	}

}
