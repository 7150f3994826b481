/*
 * Serves XPC requests by using reflection to pick the public handler named in the request's
 * "method" attribute. Both handlers read an entityID and a service endpoint from the request XML,
 * call a SOAP service proxy, and turn its response into XData. An empty service message means
 * success and returns the response data. Any other message, a null response or an exception
 * becomes a <Message> element. Elapsed time is logged in a finally block, so it is recorded on
 * every return path.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.WelroNex.WS.PEPi.WSResponse;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.Timer;
import norbelio.skypepi.util.enums.PepiEndPoints;

public class GetContactPreferencesXpc implements XpcMethod {
    /**
     * These values match the handler method names and can be used as the "method" attribute.
     */
    public static final String GET_CONTACT_PREFERENCES = "getContactPreferences";
    public static final String GET_MARKETING_PREFERENCES = "getMarketingPreferences";


    Logger logger = LoggerFactory.getLogger(GetContactPreferencesXpc.class);

    public XData runMethod(XpcSecurity credentials, Element elem) throws DinaaException
    {

        // On a DOM Element, getAttribute returns an empty string for a missing attribute.
        // getMethod then finds nothing, and the request ends in the catch below.
        String method = elem.getAttribute("method");
        XData result = null;
        try {
            if (method == null) {
                throw new DinaaException("Parameter method is null.");
            }

            // Dispatch to the public method named by the "method" attribute
            Class clazz = getClass();
            // Only public methods taking exactly (XpcSecurity, Element) can be reached. Any
            // exception here or in invoke is logged and the method returns null.
            Method method_x = clazz.getMethod(method, new Class[] { XpcSecurity.class, Element.class });

            result = (XData)method_x.invoke(this, credentials, elem);
        } catch (Exception e) {

            e.printStackTrace();
            logger.error(" - runMethod() "+e.fillInStackTrace());
        }
        return result;
    }

    public XData getContactPreferences(XpcSecurity credentials, Element elem) {
        Timer timer = new Timer();
        try {
            logger.info(
                    "getContactPreferences() - [start]");

            XData input = new XData(elem);
            String entId=input.getText("//entityID");

            // entityID defaults to 0 when the element is empty. For example, "42" gives 42.
            // Non-numeric text throws NumberFormatException, which the outer catch turns into the
            // generic error message.
            int entityID = 0;
            if(!entId.equals("")){
                entityID=(Integer.valueOf(entId));
            }

            WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
            // The endpoint URL comes from the request element named by the PepiService alias, so
            // each request picks its own service address.
            String endpoint = input.getText("//" + PepiEndPoints.PepiService.getAlias());
            wt.setEndpoint(endpoint);

            logger.info("API-call-request|getContactPreferences|" + entityID);

            WSResponse response=null;

            // A RemoteException is only logged. response stays null, and the check that follows
            // returns the administrator error message.
            try {
                response = wt.getEntityPreferredContact(entityID);
            } catch (RemoteException e) {
                logger.debug("RemoteException: " + e.getMessage());
                e.printStackTrace();
            }
            if(response == null) {

                logger.error("Error calling GetSignOnToken service");

                return new XData("<Message>Internal error occured during saving. Contact your portal Administrator.</Message>");
            }

            logger.info("API-call-response|getContactPreferences|data|" + response.getData());
            logger.info("API-call-response|getContactPreferences|message|" + response.getMessage());
            String message = response.getMessage();
            // A null message fails the instanceof test and goes to the error branch, just as a
            // non-empty message does. Only "" returns the raw data.
            if ((message instanceof String) && "".equals(message)) {
                return new XData(response.getData());
            } else {
                logger.error("getContactPreferences - service message: " + message);
                return new XData("<Message>" + XData.xmlFmt(message) + "</Message>");
            }
        } catch (Exception e) {
            logger.error("getContactPreferences - "+e.fillInStackTrace());
            return new XData("<Message>Internal error occured during saving: response is null</Message>");
        } finally {
            // Runs even after the early returns, so every call logs its elapsed milliseconds.
            logger.info("API-call-log|getContactPreferences|" + timer.getElapsedTime() + "ms");
        }
    }

    /**
     * Works exactly like getContactPreferences, but calls getEntityMarketingPreferences on the
     * service.
     */
    public XData getMarketingPreferences(XpcSecurity credentials, Element elem) {
        Timer timer = new Timer();
        try {
            logger.info(
                    "getMarketingPreferences() - [start]");

            XData input = new XData(elem);
            String entId=input.getText("//entityID");

            int entityID = 0;
            if(!entId.equals("")){
                entityID=(Integer.valueOf(entId));
            }

            WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
            String endpoint = input.getText("//" + PepiEndPoints.PepiService.getAlias());
            wt.setEndpoint(endpoint);

            logger.info("API-call-request|getMarketingPreferences|" + entityID);

            WSResponse response=null;

            try {
                response = wt.getEntityMarketingPreferences(entityID);
            } catch (RemoteException e) {
                logger.debug("RemoteException: " + e.getMessage());
                e.printStackTrace();
            }
            if(response == null) {

                logger.error("Error calling GetSignOnToken service");

                return new XData("<Message>Internal error occured during saving. Contact your portal Administrator.</Message>");
            }
            logger.info("getMarketingPreferences() response.getData() : " + response.getData());
            logger.info("getMarketingPreferences() response.getMessage() : " + response.getMessage());
            String message = response.getMessage();
            if ((message instanceof String) && "".equals(message)) {
                return new XData(response.getData());
            } else {
                logger.error("getMarketingPreferences - service message: " + message);
                return new XData("<Message>" + XData.xmlFmt(message) + "</Message>");
            }
        } catch (Exception e) {
            logger.error("getMarketingPreferences - "+e.fillInStackTrace());
            return new XData("<Message>Internal error occured during saving: response is null</Message>");
        } finally {
            logger.info("API-call-log|getMarketingPreferences|" + timer.getElapsedTime() + "ms");
        }
    }

    /**
     * Wraps the message in a <failed> element with a tab-indented ResponseDescription child. The
     * message is inserted as it stands.
     */
    private XData generateNullReponseMessage(String message)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("<" + "failed" + ">");
        sb.append("\t<ResponseDescription>" + message + "</ResponseDescription>");
        sb.append("</" + "failed" + ">");

        return new XData(sb.toString());
    }
}
