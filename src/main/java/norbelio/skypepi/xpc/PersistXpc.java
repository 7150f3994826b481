/*
 * Saves one kind of PEPi entity per request. runMethod picks a persist handler by the "method"
 * attribute, and each handler only fixes the PEPiEntity type and forwards to persist. persist
 * cleans the "data" payload, sends it to the remote service at the endpoint given in the request,
 * and returns the new id or a <failed> document. Dispatch is by reflection, so handler names and
 * signatures are what callers depend on.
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

public class PersistXpc implements XpcMethod {

    /**
     * Each value is the exact name of a public persist handler below and can be sent as the
     * "method" attribute.
     */
    public static final String STUDENT = "persistStudent";
    public static final String PHONE = "persistPhone";
    public static final String EMAIL = "persistEmail";
    public static final String PERSON = "persistPerson";
    public static final String ENQUIRY = "persistEnquiry";
    public static final String ADDRESS = "persistAddress";
    public static final String ENROLMENT = "persistEnrolment";
    public static final String EDUCATION = "persistEducation";
    public static final String APPLICATION = "persistApplication";
    public static final String APPLICATION_INTERVIEW = "persistApplicationInterview";
    Logger logger = LoggerFactory.getLogger(PersistXpc.class);

    /**
     * Although it declares DinaaException, every failure is caught here and logged, including the
     * one thrown below for a null name, and null is returned instead.
     */
    public XData runMethod(XpcSecurity credentials, Element elem) throws DinaaException {

        String method = elem.getAttribute("method");
        XData result = null;
        try {
            if (method != null) {
                // getMethod only sees public methods, so an unknown name, or a call aimed at the
                // private persist, ends in NoSuchMethodException and a null result.
                result = (XData) getClass().getMethod(method, new Class[]{XpcSecurity.class, Element.class}).invoke(this, new Object[]{credentials, elem});
            } else {
                throw new DinaaException(new StringBuilder("Parameter method is null.").toString());
            }

        } catch (Exception e) {
            logger.error(new StringBuilder("Error encountered: ").append(e.fillInStackTrace()).toString());
        }
        return result;
    }

    public XData persistStudent(XpcSecurity credentials, Element elem) {
        return persist(credentials, elem, PEPiEntity.Student);
    }

    public XData persistPerson(XpcSecurity credentials, Element elem) {
        return persist(credentials, elem, PEPiEntity.Person);
    }
    
    public XData persistEducation(XpcSecurity credentials, Element elem) {
        return persist(credentials, elem, PEPiEntity.EducationHxItem);
    }
    
    public XData persistEnquiry(XpcSecurity credentials, Element elem) {
        return persist(credentials, elem, PEPiEntity.Enquiry);
    }

    public XData persistPhone(XpcSecurity credentials, Element elem) {
        return persist(credentials, elem, PEPiEntity.Phone);
    }

    public XData persistEmail(XpcSecurity credentials, Element elem) {
        return persist(credentials, elem, PEPiEntity.Email);
    }

    public XData persistAddress(XpcSecurity credentials, Element elem) {
        return persist(credentials, elem, PEPiEntity.Address);
    }

    public XData persistEnrolment(XpcSecurity credentials, Element elem) {
        return persist(credentials, elem, PEPiEntity.Enrolment);
    }
    
    public XData persistApplication(XpcSecurity credentials, Element elem) {
        return persist(credentials, elem, PEPiEntity.Application);
    }
    
    public XData persistApplicationInterview(XpcSecurity credentials, Element elem) {
        return persist(credentials, elem, PEPiEntity.ApplicationInterview);
    }

    /**
     * Shared save path: entity decides which record type the service stores, and the result is
     * <id>…</id> on success or a <failed> document on any failure.
     */
    private XData persist(XpcSecurity credentials, Element elem, PEPiEntity entity) {
        try {
            logger.debug(new StringBuilder(" - persist(").append(entity.getValue()).append(") start...").toString());
            XData input = new XData(elem);
            String data = input.getText("data");
            // Strips the two XData prefixes and both XML declarations wherever they occur in the
            // text, not only at the start. It then unescapes angle brackets, so
            // "&lt;Phone&gt;&lt;Number&gt;5&lt;/Number&gt;&lt;/Phone&gt;" becomes
            // "<Phone><Number>5</Number></Phone>". Only &lt; and &gt; are decoded, so &amp; and
            // other entities pass through. If getText returns null for a missing field, this first
            // replace throws and the outer catch answers with a failed document.
            data = data.replace("XData: DOM(D):", "");
            data = data.replace("XData: DOM(S, D):", "");
            data = data.replace("<?xml version=\"1.0\" encoding=\"utf-16\"?>", "");
            data = data.replace("<?xml version=\"1.0\"?>", "");
            data = data.replace("&lt;", "<");
            data = data.replace("&gt;", ">");

            //create the stub proxy
            WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
            // The cleaned payload is written to standard output as well as sent.
            System.out.println(new StringBuilder("data ").append(data).toString());
            String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
            wt.setEndpoint(endpoint);
            WSResponse personResponse = null;
            try {
                // A RemoteException is logged at debug level and leaves personResponse null, which
                // the next check turns into a failed document.
                personResponse = wt.persist(data, entity, "");
            } catch (RemoteException e) {
                logger.debug(new StringBuilder("RemoteException: ").append(e.getMessage()).toString());
            }
            if (personResponse == null) {
                logger.debug("Error calling persistPerson service");
                return generateNullReponseMessage("Internal error occured during saving: response is null");
            }
            String message = personResponse.getMessage();
            // The test is a case-sensitive substring match, so any message containing lower-case
            // "error" counts as failure and "Error" alone does not; a null message throws and is
            // caught below.
            if (message.indexOf("There is an error")>-1 || message.indexOf("error")>-1){
                 logger.error(new StringBuilder(" - persist(").append(entity.getValue()).append(") ")
                .append(message).toString());
                 // The service message follows the fixed text directly, so the description reads
                 // "...response is null." followed by that message.
                 return generateNullReponseMessage(new StringBuilder("Internal error occured during saving: response is null.").append(message).toString());
            }
            System.out.println(new StringBuilder("Enrolment ID:").append(personResponse.getData()).toString());
            // On success the service data becomes the id, so data "1234" gives <id>1234</id>.
            return new XData(new StringBuilder("<id>").append(personResponse.getData()).append("</id>").toString());
        } catch (Exception e) {
            // The log line also includes the exception's cause, which carries the underlying error
            // when the failure is wrapped.
            logger.error(new StringBuilder(" - persist(").append(entity.getValue()).append(") ")
                    .append(e.fillInStackTrace()).append(" : ").append(e.getCause()).toString());
            return generateNullReponseMessage(new StringBuilder("Internal error occured during saving: ").append(e.getMessage()).toString());
        } finally {
            logger.debug(new StringBuilder(" - persist(").append(entity.getValue()).append(") end...").toString());
        }
    }

    private XData generateNullReponseMessage(String message) {
        return new XData(new StringBuilder("<failed>")
                .append("\t")
                .append("<ResponseDescription>")
                .append(message)
                .append("</ResponseDescription>")
                .append("</").append("failed").append(">").toString());
    }
}
