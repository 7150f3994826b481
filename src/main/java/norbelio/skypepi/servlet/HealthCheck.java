/*
 * Reports the health of the local database and three web services as a JSON document. doPost (GET
 * is routed to it) reads the site endpoint configuration from the request context and picks out
 * each service's URL by its id, falling back to that service's default when none is set. It then
 * runs one check per component. Each check returns "1" or "0", and the exceptions it catches
 * become "0". The results are gathered in a HealthCheckUtil through a fixed sequence of attribute
 * and service calls, and the JSON string is written in UTF-8.
 */
package norbelio.skypepi.servlet;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XDataException;
import com.dinaa.data.XDataNotFoundException;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.HealthCheckUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.util.enums.PepiEndPoints;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.util.PublicUtil;

/**
 * Servlet implementation class HealthCheck
 */
@WebServlet("/HealthCheck")
public class HealthCheck extends HttpServlet {
	private static final long serialVersionUID = 1L;

	static Logger logger = LoggerFactory.getLogger(HealthCheck.class);

	/**
	 * Fixed user id sent as the ID attribute of the forum login-token request.
	 */
	private static final String TEST_USER_ID = "0";

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		logger.info("HealthCheck.doGet() - [start]");
		HealthCheckUtil healthCheck = new HealthCheckUtil("Sample Client");
		// Given a <noData/> document, the mapping path below matches no nodes, leaving every
		// endpoint empty so each one falls back to its default.
		XData siteEndpoint = WebUtil.getContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.SITE_ENDPOINT, new XData("<noData/>"));
		try {
			// Each matched details node pairs a service id (paymentGatewayDetailsId2) with a URL
			// (value).
			XNodes portalPaymentGatewayMapping = siteEndpoint.getNodes("/select/portalSitePaymentGateway/portalSitePaymentGatewayDetails");

			String paymentGatewayDetailsId = "";
			String endPoint = "";
			String pepiEndpoint = "";
			String lookupEndpoint = "";
			String forumEndpoint = "";

			portalPaymentGatewayMapping.first();
			// An id that matches none of the three services is ignored; if two nodes carry the
			// same id, the later one wins, since each match overwrites the variable.
			while (portalPaymentGatewayMapping.next()) {
				paymentGatewayDetailsId = portalPaymentGatewayMapping.getText("paymentGatewayDetailsId2");
				endPoint = portalPaymentGatewayMapping.getText("value");

				if (paymentGatewayDetailsId.equals(PepiEndPoints.PepiService.getId())) {
					pepiEndpoint = endPoint;
				} else if (paymentGatewayDetailsId.equals(PepiEndPoints.LookupService.getId())) {
					lookupEndpoint = endPoint;
				} else if (paymentGatewayDetailsId.equals(PepiEndPoints.ForumService.getId())) {
					forumEndpoint = endPoint;
				}
			}

			// A null or empty value falls back; for example, with no Forum mapping, forumEndpoint
			// stays "" and becomes ForumService's default endpoint.
			if (pepiEndpoint == null || pepiEndpoint.equals("")) {
				pepiEndpoint = PepiEndPoints.PepiService.getDefaultEndPoint();
			}

			if (lookupEndpoint == null || lookupEndpoint.equals("")) {
				lookupEndpoint = PepiEndPoints.LookupService.getDefaultEndPoint();
			}

			if (forumEndpoint == null || forumEndpoint.equals("")) {
				forumEndpoint = PepiEndPoints.ForumService.getDefaultEndPoint();
			}

			// The calls follow a fixed pattern: a service's url and status sub-attributes come
			// before the addAttribute that names them, and addService comes after the attributes
			// it groups. Keep that order when adding a service.
			healthCheck.addAttribute("status", checkLocalDatabase(request, response));
			healthCheck.addService("Local Database");

			// The url reported is the endpoint resolved above; the check methods are not given it.
			healthCheck.addSubAttribute("url", pepiEndpoint);
			healthCheck.addSubAttribute("status", checkWebservicePEPI(request, response));
			healthCheck.addAttribute("PEPI");

			healthCheck.addSubAttribute("url", lookupEndpoint);
			healthCheck.addSubAttribute("status", checkWebserviceLookUp(request, response));
			healthCheck.addAttribute("LookUp");

			healthCheck.addSubAttribute("url", forumEndpoint);
			healthCheck.addSubAttribute("status", checkWebserviceForum(request, response));
			healthCheck.addAttribute("Forum");
			healthCheck.addService("Webservice");

			// The encoding is set before getWriter is called, as the servlet API requires for the
			// writer to use it.
			response.setCharacterEncoding("UTF-8");
			PrintWriter writer = response.getWriter();
			writer.print(healthCheck.getJSONString());
			writer.flush();
			writer.close();

		} catch (XDataNotFoundException e) {
			// An XData failure while reading the mapping ends the method before anything is
			// written, so the caller gets an empty body; only the stack trace is printed.
			e.printStackTrace();
		} catch (XDataException e) {
			e.printStackTrace();
		} finally {
			// Runs whether the method succeeds or fails.
			logger.info("HealthCheck.doPost() - [end]");
		}
	}

	/**
	 * Counts the base tables in information_schema through the generic SQL Xpc service; any count
	 * above zero means "1". For example, cnt "12" gives "1" and cnt "0" gives "0".
	 */
	public String checkLocalDatabase(HttpServletRequest request, HttpServletResponse response) {

		logger.info("HealthCheck.checkLocalDatabase() - [start]");
		String status = "1";
		try {
			String sql = "SELECT COUNT(*) as cnt from information_schema.tables WHERE table_type = 'base table'";
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("phinza.V.GenericSql", "query");
			xpc.attrib("sql", sql);
			XData tableRows = xpc.run();
			if (Integer.parseInt(tableRows.getText("/select/record/cnt")) > 0) {
				status = "1";
			} else {
				status = "0";
			}
		} catch (XpcException e) {
			// Either caught failure type reports the database as down and logs the exception.
			status = "0";
			logger.error("checkLocalDatabase" + " - " + e.fillInStackTrace());
		} catch (DinaaException e) {
			status = "0";
			logger.error("checkLocalDatabase" + " - " + e.fillInStackTrace());
		} finally {
			logger.info("HealthCheck.checkLocalDatabase() - [end]");
		}
		return status;
	}
	
	/**
	 * Requests the security-role list from the PEPI service; one or more
	 * /SecurityRoles/SecurityRole nodes means "1", and none means "0".
	 */
	public String checkWebservicePEPI(HttpServletRequest request, HttpServletResponse response) {

		logger.info("HealthCheck.checkWebservicePEPI() - [start]");
		String status = "1";
		XData data = null;
		XNodes nodes = null;
		
		try
			{
			// The Xpc is built from the request; the endpoint resolved in doPost is not passed in.
			Xpc xpc = new ServiceXpc(request);			
			xpc.start("pepi.ws.getSecurityRoles", "getSecurityRoles");
			data = xpc.run();
			nodes = data.getNodes("/SecurityRoles/SecurityRole");
			if(nodes.getNumNodes() > 0){
				status = "1";
			}else{
				status = "0";
			}
		 } catch (XpcException e) {
			status = "0";
			logger.error("checkWebservicePEPI" + " - " + e.fillInStackTrace());
		 } catch (DinaaException e) {
			status = "0";
			logger.error("checkWebservicePEPI" + " - " + e.fillInStackTrace());
		 } finally {
			logger.info("HealthCheck.checkWebservicePEPI() - [end]");
		}
		return status;
	}
		
	/**
	 * Requests the country list; "//Country" matches Country elements at any depth, so any
	 * non-empty list gives "1".
	 */
	public String checkWebserviceLookUp(HttpServletRequest request, HttpServletResponse response) {

		logger.info("HealthCheck.checkWebserviceLookUp() - [start]");
		
		String status = "1";
		XData data;
		
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.lookUpList", "getCountryList");
			data = xpc.run();
			XNodes countryNode = data.getNodes("//Country");
			
			if (countryNode.getNumNodes() > 0){
				status = "1";
			}else{
				status = "0";
			}
			
		} catch (XpcException e) {
			status = "0";
			logger.error("checkWebserviceLookUp" + " - " + e.fillInStackTrace());
		} catch (XDataNotFoundException e) {
			status = "0";
			logger.error("checkWebserviceLookUp" + " - " + e.fillInStackTrace());
		} catch (XDataException e) {
			status = "0";
			logger.error("checkWebserviceLookUp" + " - " + e.fillInStackTrace());
		} catch (DinaaException e) {
			status = "0";
			logger.error("checkWebserviceLookUp" + " - " + e.fillInStackTrace());
		} finally {
			logger.info("HealthCheck.checkWebserviceLookUp() - [end]");
		}	
		return status;
	}	
		
	/**
	 * Requests a forum login token for TEST_USER_ID; the result is "0" only when both link and
	 * message are empty.
	 */
	public String checkWebserviceForum(HttpServletRequest request, HttpServletResponse response) {
		
		logger.info("HealthCheck.checkWebserviceForum() - [start]");
		
		String status = "1";
		
		try {
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.skyForum", "getUserLoginToken");	
			xpc.attrib("ID", TEST_USER_ID);
			XData data = xpc.run();
			String link = data.getText("//link");
			String message = data.getText("//message");
			
			// For example, link "" with a non-empty message still gives "1", so a reply carrying
			// only a message counts as the service being up.
			if (link.equals("") && message.equals("")) {
				status = "0";
			} else {
				status = "1";
			}
		} catch (XpcException e) {
			status = "0";
			e.printStackTrace();
		} catch (DinaaException e) {
			status = "0";
			e.printStackTrace();
		}

		return status;
	
	}
	
	public static void main(String[] args) {
	}
}
