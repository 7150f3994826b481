/*
 * Routes an XPC request to one of the public handler methods named by its "method" attribute. Each
 * handler reads its parameters from the same element, calls the remote PEPi SOAP service through a
 * proxy pointed at the endpoint carried in the request, and returns the reply as XData. runMethod
 * finds the handler by reflection, so any public method with the (XpcSecurity, Element) signature
 * can be reached by name. Each handler creates its own proxy per call, and the logger is the only
 * shared state. Handlers turn a missing reply or any exception into a <failed> document through
 * generateNullReponseMessage, while a failed dispatch is only logged and yields null.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.PEPi.GetAccountResponseGetAccountResult;
import com.WelroNex.WS.PEPi.WSPEPiServiceSoapProxy;
import com.WelroNex.WS.PEPi.WSResponse;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.rmi.RemoteException;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.enums.PepiEndPoints;

public class PepiGeneralXpc implements XpcMethod {

    /**
     * Each constant holds the exact name of a public handler below and can be sent as the "method"
     * attribute that runMethod dispatches on.
     */
    public static final String UPDATE_ACCOUNT = "updateAccount";

    public static final String GET_ACCOUNT = "getAccount";
    
    public static final String GetStudentsCurrentAttendanceRecord = "getStudentsCurrentAttendanceRecord";
    
    public static final String GetStudentsCurrentTimetableClasses = "getStudentsCurrentTimetableClasses";
    
    public static final String GET_EVENTS = "getEvents";


    Logger logger = LoggerFactory.getLogger(PepiGeneralXpc.class);

    /**
     * The handler is looked up by name with exactly two parameters, XpcSecurity and Element, so
     * renaming a handler or changing its signature breaks callers that still send the old name.
     */
    public XData runMethod(XpcSecurity credentials, Element elem) {

        String method = elem.getAttribute("method");
        XData result = null;
        try {
            if (method != null) {
                // getMethod only finds public methods, so the handlers must stay public; for
                // method="getAccount" this invokes getAccount(credentials, elem). An unknown name
                // throws NoSuchMethodException, which the catch below absorbs.
                result = (XData) getClass().getMethod(method, new Class[]{XpcSecurity.class, Element.class}).invoke(this, new Object[]{credentials, elem});
            } else {
                // The DinaaException thrown here is caught by the enclosing try, so it never
                // reaches the caller and the result stays null.
                throw new DinaaException(new StringBuilder("Parameter method is null.").toString());
            }

        } catch (Exception e) {
            // Only the exception's string form is logged, and runMethod returns null instead of
            // rethrowing, so callers must treat a null result as a dispatch failure.
            logger.error(new StringBuilder("Error encountered: ").append(e.fillInStackTrace()).toString());
        }
        return result;
    }
    
    /**
     * Passes the three event filter strings to the service and returns the service's message and
     * data wrapped in a <response> element.
     */
    public XData getEvents(XpcSecurity credentials, Element elem) {
        try {
            logger.debug(" - getEvents() start...");
            XData input = new XData(elem);
            
            // Values are read as text and passed on with no parsing or validation.
            String eventStartDate = input.getText("EventStartDate");
            String eventStartTime = input.getText("EventStartTime");
            String eventType = input.getText("EventType");
            
            //create the stub proxy
            WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
            // The service URL comes from the request itself, under the alias of
            // PepiEndPoints.PepiService, so every request must carry it; the proxy is repointed
            // before the call.
            String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
            wt.setEndpoint(endpoint);
            WSResponse response = null;
            // A RemoteException is logged at debug level and swallowed, leaving response null so
            // the check below reports it as a failure document instead of an exception.
            try {
                    response = wt.getEvents(eventStartDate, eventStartTime, eventType);
            } catch (RemoteException e) {
               logger.debug(new StringBuilder("RemoteException: ").append(e.getMessage()).toString());
            }
            if (response == null) {
                logger.debug("Error calling FetchPerson service");
                return generateNullReponseMessage("Internal error occured during saving: response is null");
            } 
            
            // Message and data are appended verbatim with no escaping, so any markup inside them
            // becomes part of the returned tree; a null message appears as the text "null", giving
            // <message>null</message>.
            String data = response.getData();
            String message = response.getMessage();
            StringBuffer resp = new StringBuffer();
            resp.append("<response>");
                resp.append("<message>").append(message).append("</message>");
                resp.append("<data>").append(data).append("</data>");
            
            resp.append("</response>");
            return new XData(resp);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(new StringBuilder(" - getEvents() ").append(e.fillInStackTrace()).toString());
            // Any other failure, including one raised while building the XData, comes back as a
            // <failed> document whose description ends with the exception message.
            return generateNullReponseMessage(new StringBuilder("Internal error occured during saving: ").append(e.getMessage()).toString());
        } finally {
            logger.debug(" - getEvents() end...");
        }
    }
    
    /**
     * Sends a username and password to the service for the given person and returns its message
     * and data inside <response>, the same shape as getEvents.
     */
    public XData updateAccount(XpcSecurity credentials, Element elem) {
        try {
            logger.debug(" - updateAccount() start...");
            XData input = new XData(elem);
            
            // Key casing is mixed: personId and password start lower-case, userName has a capital
            // N, and the request element must match exactly.
            String personId = input.getText("personId");
            String username = input.getText("userName");
            String password = input.getText("password");
           
            //create the stub proxy
            WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
            String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
            wt.setEndpoint(endpoint);
            WSResponse response = null;
            try {
                    // Integer.valueOf throws NumberFormatException when personId is missing or not
                    // a whole number, such as "12a"; the inner try only catches RemoteException,
                    // so the outer catch returns a failed document.
                    response = wt.updateAccount(Integer.valueOf(personId), username, password);
            } catch (RemoteException e) {
               logger.debug(new StringBuilder("RemoteException: ").append(e.getMessage()).toString());
            }
            if (response == null) {
                logger.debug("Error calling FetchPerson service");
                return generateNullReponseMessage("Internal error occured during saving: response is null");
            } 
            
            String data = response.getData();
            String message = response.getMessage();
            StringBuffer resp = new StringBuffer();
            resp.append("<response>");
                resp.append("<message>").append(message).append("</message>");
                resp.append("<data>").append(data).append("</data>");
            
            resp.append("</response>");
            return new XData(resp);
        } catch (Exception e) {
            logger.error(new StringBuilder(" - updateAccount() ").append(e.fillInStackTrace()).toString());
            return generateNullReponseMessage(new StringBuilder("Internal error occured during saving: ").append(e.getMessage()).toString());
        } finally {
            logger.debug(" - updateAccount() end...");
        }
        
    }

    /**
     * Fetches an account by numeric entity id and returns one entry of the service's untyped
     * result wrapped in <data>.
     */
    public XData getAccount(XpcSecurity credentials, Element elem) {
        try {
            XData input = new XData(elem);
            // Parsed before the proxy is created, so a non-numeric entityID fails at once and is
            // reported through the outer catch with the "during saving" text.
            int entityID = Integer.valueOf(input.getText("entityID"));

            logger.debug("getAccount() start...");
            //create the stub proxy
            WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
            String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
            wt.setEndpoint(endpoint);
            GetAccountResponseGetAccountResult response = null;
            
            try {
                    response = wt.getAccount(entityID);
            } catch (RemoteException e) {
               logger.debug(new StringBuilder("RemoteException: ").append(e.getMessage()).toString());
            }
            if (response == null) {
                logger.error(" Error calling getAccount() ");
                return generateNullReponseMessage("Internal error occured during retrieving.");
            } 
            
            // Only the second entry of get_any() is used; an array with fewer than two entries
            // raises ArrayIndexOutOfBoundsException, and a null array raises NullPointerException,
            // both handled by the outer catch.
            XData xDatas = new XData(new StringBuilder("<data>").append(response.get_any()[1]).append("</data>").toString());
                        
            return xDatas;
        } catch (Exception e) {
            logger.error(new StringBuilder(" - getAccount() ").append(e.fillInStackTrace()).toString());
            return generateNullReponseMessage(new StringBuilder("Internal error occured during saving: ").append(e.getMessage()).toString());
        } finally {
            logger.debug(" - getAccount() end...");
        }
    }

    /**
     * Records whether a person accepted the terms, stamped with the server's current time, and
     * returns the service data in <data>.
     */
    public XData updateUserTCs(XpcSecurity credentials, Element elem) {
        try {
            XData input = new XData(elem);
            int personID = Integer.valueOf(input.getText("personID"));
            // Boolean.valueOf yields true only for "true" in any letter case; a missing value or
            // "yes" becomes false rather than an error.
            boolean acceptedTCs = Boolean.valueOf(input.getText("acceptedTCs"));
            // Current date and time in the server's default time zone; the request supplies no
            // date.
            Calendar date = Calendar.getInstance();

            logger.debug("updateUserTCs() start...");
            //create the stub proxy
            WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
            String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
            wt.setEndpoint(endpoint);
            WSResponse response = null;
            
            try {
                    response = wt.updateUserTCs(personID, acceptedTCs, date);
            } catch (RemoteException e) {
               logger.debug(new StringBuilder("RemoteException: ").append(e.getMessage()).toString());
            }
            if (response == null) {
                logger.error(" Error calling updateUserTCs() ");
                return generateNullReponseMessage("Internal error occured during retrieving.");
            } 
            
            // Unlike getEvents and updateAccount, only the data is returned and the service
            // message is dropped.
            XData xDatas = new XData(new StringBuilder("<data>").append(response.getData()).append("</data>").toString());
            return xDatas;
        } catch (Exception e) {
            logger.error(new StringBuilder(" - updateUserTCs() ").append(e.fillInStackTrace()).toString());
            return generateNullReponseMessage(new StringBuilder("Internal error occured during saving: ").append(e.getMessage()).toString());
        } finally {
            logger.debug(" - updateUserTCs() end...");
        }
    }
    
    /**
     * Looks up a student's current attendance by numeric id and returns the service data wrapped
     * in <data>.
     */
    public XData getStudentsCurrentAttendanceRecord(XpcSecurity credentials, Element elem) {
        try {
            XData input = new XData(elem);
            // A missing or non-numeric studentID raises NumberFormatException, handled by the
            // outer catch.
            int studentID = Integer.valueOf(input.getText("studentID"));

            logger.debug("getStudentsCurrentAttendanceRecord() start...");
            //create the stub proxy
            WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
            String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
            wt.setEndpoint(endpoint);
            WSResponse response = null;
            
            try {
                    response = wt.getStudentsCurrentAttendanceRecord(studentID);
            } catch (RemoteException e) {
               logger.debug(new StringBuilder("RemoteException: ").append(e.getMessage()).toString());
            }
            if (response == null) {
                logger.error(" Error calling getStudentsCurrentAttendanceRecord() ");
                return generateNullReponseMessage("Internal error occured during retrieving.");
            } 
            
            XData xDatas = new XData(new StringBuilder("<data>").append(response.getData()).append("</data>").toString());
            return xDatas;
        } catch (Exception e) {
            logger.error(new StringBuilder(" - getStudentsCurrentAttendanceRecord() ").append(e.fillInStackTrace()).toString());
            return generateNullReponseMessage(new StringBuilder("Internal error occured during saving: ").append(e.getMessage()).toString());
        } finally {
            logger.debug(" - getStudentsCurrentAttendanceRecord() end...");
        }
    }
    
    /**
     * Same flow as getStudentsCurrentAttendanceRecord, calling the timetable operation for the
     * student instead.
     */
    public XData getStudentsCurrentTimetableClasses(XpcSecurity credentials, Element elem) {
        try {
            // Logged before parsing, so the start message appears even when studentID is invalid.
            logger.debug("getStudentsCurrentTimetableClasses() start...");
            XData input = new XData(elem);
            int studentID = Integer.valueOf(input.getText("studentID"));

            //create the stub proxy
            WSPEPiServiceSoapProxy wt = new WSPEPiServiceSoapProxy();
            String endpoint = input.getText(PepiEndPoints.PepiService.getAlias());
            wt.setEndpoint(endpoint);
            WSResponse response = null;
            
            try {
                    response = wt.getStudentsCurrentTimetableClasses(studentID);
            } catch (RemoteException e) {
               logger.debug(new StringBuilder("RemoteException: ").append(e.getMessage()).toString());
            }
            if (response == null) {
                logger.error(" Error calling getStudentsCurrentTimetableClasses() ");
                return generateNullReponseMessage("Internal error occured during retrieving.");
            } 
            
            XData xDatas = new XData(new StringBuilder("<data>").append(response.getData()).append("</data>").toString());
            return xDatas;
        } catch (Exception e) {
            logger.error(new StringBuilder(" - getStudentsCurrentTimetableClasses() ").append(e.fillInStackTrace()).toString());
            return generateNullReponseMessage(new StringBuilder("Internal error occured during saving: ").append(e.getMessage()).toString());
        } finally {
            logger.debug(" - getStudentsCurrentTimetableClasses() end...");
        }
    }

    /**
     * Builds the failure document shared by every handler; "response is null" gives
     * <failed>\t<ResponseDescription>response is null</ResponseDescription></failed>. The message
     * is inserted as-is, so any markup in it becomes part of the document. Callers tell failure
     * from success by the root element name failed.
     */
    private XData generateNullReponseMessage(String message) {
        return new XData(new StringBuilder("<failed>")
                .append("\t")
                .append("<ResponseDescription>")
                .append(message)
                .append("</ResponseDescription>")
                .append("</").append("failed").append(">").toString());
    }
}
