/*
 * Handles an XPC request that updates a contact's preferences through the PEPi SOAP proxy.
 * runMethod reads the element's "method" attribute and reflectively invokes the public method of
 * that name, so the attribute must be "updateContactPreferences" to reach the handler. The handler
 * reads IDs, the preferred contact, the marketing preferences and the endpoint from the element,
 * calls the proxy and turns the reply into an XData message.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.MarketingPreference;
import com.WelroNex.WS.PEPi.PreferredContact;
import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.WelroNex.WS.PEPi.WSResponse;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.enums.PepiEndPoints;

/**
 * This process the envelope and send the payload to the appropriate web
 * service.
 *
 */
public class UpdateContactPreferencesXpc implements XpcMethod {





    public static final String UPDATE_CONTACT_PREFERENCES = "updateContactPreferences";
    Logger logger = LoggerFactory.getLogger(UpdateContactPreferencesXpc.class);

    /**
     * Any failure is logged and null is returned instead of a thrown exception, including an
     * unknown method name, which makes getMethod throw NoSuchMethodException.
     */
    public XData runMethod(XpcSecurity crendentials, Element elem) throws DinaaException {
        String methodName = elem.getAttribute("method");
        XData response = null;
        try {
            if (methodName == null) {
                throw new DinaaException("Parameter method is null.");
            }
            // Dispatch to the public method named by the "method" attribute
            response = (XData) getClass().getMethod(methodName, new Class[]{XpcSecurity.class, Element.class}).invoke(this, new Object[]{crendentials, elem});
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(" - runMethod() " + ex.fillInStackTrace());
        }
        return response;
    }

    public XData updateContactPreferences(XpcSecurity crendentials, Element elem) {


        try {

            logger.info("UpdateContactPreferencesXpc.updateContactPreferences() - [start]");

            XData xData = new XData(elem);

            // A blank field becomes ID 0. Non-numeric text makes Integer.valueOf throw, which the
            // outer catch turns into the generic error message.
            String entId = xData.getText("//entityID");
            int entityID = 0;
            if (! entId.equals("")) {
                entityID = Integer.valueOf(entId);
            }

            String edtId = xData.getText("//editorId");
            int editorID = 0;
            if (! edtId.equals("")) {
                editorID = Integer.valueOf(edtId);
            }

            String prefContact = xData.getText("//preferredContact");
            PreferredContact preferredContactMethod = PreferredContact.fromValue(prefContact);


            List<MarketingPreference> marketingPreferences_l = new ArrayList<MarketingPreference>();
            String markPref = xData.getText("//marketingPreferences");
            // For "A,,B" the split gives "A", "" and "B", and the blank item is skipped. An empty
            // field splits to a single "", so the service gets an empty array.
            String[] markPrefs = markPref.split(",");
            for (String mp : markPrefs) {
                if (mp.equals("")) {
                    continue;
                }
                MarketingPreference fromValue = MarketingPreference.fromValue(mp);
                marketingPreferences_l.add(fromValue);
            }

            MarketingPreference[] marketingPreferences = marketingPreferences_l.toArray(new MarketingPreference[marketingPreferences_l.size()]);


            int primaryEmailAddressID = 0;
            String emailId = xData.getText("//emailId");
            if (! emailId.equals("")) {
                primaryEmailAddressID = Integer.valueOf(emailId);
            }



            // This interfaces with the PEPi
            WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
            // The endpoint URL comes from the element named by the PepiService alias, so each
            // request chooses its own target.
            String endPoint = xData.getText("//" + PepiEndPoints.PepiService.getAlias());
            wt.setEndpoint(endPoint);
            // Web Service Response object
            WSResponse response = null;
            try {
                response = wt.updateContactPreferences(entityID, editorID, preferredContactMethod, marketingPreferences, primaryEmailAddressID);

            } catch (RemoteException ex) {
                logger.debug("RemoteException: " + ex.getMessage());
                ex.printStackTrace();
            }
            // The response stays null when the RemoteException above was caught.
            if (response == null) {
                logger.error("Error calling GetSignOnToken service");
                return new XData("<Message>Internal error occured during saving. Contact your portal Administrator.</Message>");
            }

            final String message = response.getMessage();
            // An empty message means success. A null message fails the instanceof test, so it
            // takes the data branch just as any non-empty message does.
            if ((message instanceof String) && "".equals(message)) {
                return new XData("<Message>Contact Preferences Were Successfully Saved</Message>");
            } else {
                XData data = new XData(response.getData());
                return data;
            }
        } catch (Exception ex) {
            // Reached by parse failures and any other exception not caught by the inner
            // RemoteException handler.
            logger.error("updateContactPreferences - " + ex.fillInStackTrace());
            return new XData("<Message>Internal error occured during saving: response is null</Message>");
        } finally {
            // Runs on every return path, so each start log line has a matching end line.
            logger.info("UpdateContactPreferencesXpc.updateContactPreferences() - [end]");
        }
    }

    /**
     * Wraps the text in a ResponseDescription inside a "failed" element. For "timeout" the result
     * is "<failed>\t<ResponseDescription>timeout</ResponseDescription></failed>".
     */
    private XData generateNullReponseMessage(String msg) {
        String errorMsg = "failed";
        String tempData = "<" + errorMsg + ">\t" + "<ResponseDescription>" + msg + "</ResponseDescription>" + "</" + errorMsg + ">";

        return new XData(tempData);
    }

}
