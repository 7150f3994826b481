/*
 * Turns a confirmed enrolment form into session data and sends the user on to payment. It looks up
 * the site's payment gateway to pick the redirect target. It then reads per-stream request
 * parameters, each named with the stream id as a suffix, builds one Enrolment per stream and sums
 * their totals. The list and total go into the session under ENROLMENTS and ENROLMENT_AMOUNT,
 * where TransactPaymentProductionHelper reads them, before the redirect.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XDataException;
import com.dinaa.data.XDataNotFoundException;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.skypepi.bean.Enrolment;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.util.PublicUtil;

public class ConcludeAndConfirmRequestHandler extends PortalBaseRequestHandler {

	static Logger logger = LoggerFactory
			.getLogger(ConcludeAndConfirmRequestHandler.class);

	@Override
	public boolean handler(UimHelper uh, String widgetId, String method)
			throws UiModuleException, ServletException, IOException {
		logger.info("ConcludeAndConfirmRequestHandler.handler() - [start]");
		super.handler(uh, widgetId, method);
		try {
			// Initialize the variables
			HttpServletRequest request = uh.getRequest();
			HttpServletResponse response = uh.getResponse();
			String streamIds = WebUtil.getParam(request, "streamIds", "");
			String navpointId = WebUtil.getParam(request, "navpointId", "");
			String siteId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");

			// Only the first gateway row for the site is used; with none, navpointId keeps the
			// value of the request's navpointId parameter.
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("skypepi.portalSitePaymentGateway", "select");
			xpc.attrib("siteId", siteId);
			
			XData data = xpc.run();
			XNodes sitePaymentGateways = data.getNodes("/select/portalSitePaymentGateway");

			sitePaymentGateways.first();
			if (sitePaymentGateways.next())
				navpointId = RoutingUIM.navpointUrl(uh, sitePaymentGateways
					.getText("navpoint"),
					AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);

			// Get all Stream Payment reference and amount
			String studentID = WebUtil.getAttributes(request,
					DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, "");
			List<Enrolment> enrolments = new ArrayList<Enrolment>();
			// Splitting "a,b" gives a and b; an empty token is skipped by the check below, and an
			// empty streamIds still gives one empty token.
			String[] studentStreams = streamIds.split(",");

			Double totalAmount = 0.00;

			for (String streamId : studentStreams) {
				if ((streamId != null) && (!streamId.equals(""))) {
					String applicationId = WebUtil.getParam(request,
							"applicationId" + streamId, "");
					// Defaults are filled per field, e.g. a missing applicationId for stream 7,
					// read from applicationId7, becomes 0.
					applicationId = applicationId == null
							|| applicationId.equals("") ? "0" : applicationId;

					String status = WebUtil.getParam(request, "status"
							+ streamId, "");
					status = status == null || status.equals("") ? "New"
							: status;

					String feeId = WebUtil.getParam(request, "feeId" + streamId,
							"");
					feeId = feeId == null || feeId.equals("") ? "0" : feeId;

					String streamName = WebUtil.getParam(request, "streamName"
							+ streamId, "Course Enrolment");

					String courseId = WebUtil.getParam(request, "courseId"
							+ streamId, "0");

					String paymentId = WebUtil.getParam(request, "paymentId"
							+ streamId, "0");

					String paymentReference = WebUtil.getParam(request,
							"paymentReference" + streamId, "");

					String paymentAmount = WebUtil.getParam(request,
							"paymentAmount" + streamId, "");
					paymentAmount = paymentAmount.equals("") ? "0.0"
							: paymentAmount;
					String total = WebUtil.getParam(request, "totalAmount"
							+ streamId, "0.0");
					// Commas are stripped before parsing, so "1,250.50" adds 1250.5; a non-numeric
					// value throws NumberFormatException.
					totalAmount += Double.valueOf(total.replace(",", ""));

					String tandC = WebUtil.getParam(request, "tandC" + streamId,
							"false");

					String courseFee = WebUtil.getParam(request, "courseFee"
							+ streamId, "0");

					String enrolmentId = WebUtil.getParam(request,
							"enrolmentId" + streamId, "0");

					// Create new Enrolment object for each enrolment
					Enrolment enrolment = new Enrolment();
					enrolment.setApplicationID(applicationId);
					// The enrolment status is set to Enrolled whatever the status parameter held,
					// and the payment amount is the per-stream total string as received, commas
					// included.
					enrolment.setStatus("Enrolled");
					enrolment.setFeeID(feeId);
					enrolment.setCourseFee(courseFee);
					enrolment.setPaymentID(paymentId);
					enrolment.setPaymentAmount(total);
					enrolment.setPaymentReference(paymentReference);
					enrolment.setTandC(tandC);
					enrolment.setStudentID(studentID);
					enrolment.setStreamID(streamId);
					enrolment.setEnrolmentId(enrolmentId);
					enrolment.setEnromentDescription(streamName);
					enrolments.add(enrolment);

				}
				// Stored on every pass, so after the loop the session holds the full list and sum.
				// The loop always runs at least once, so both are always set, possibly to an empty
				// list and 0.0.
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.ENROLMENTS,
						enrolments);
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.ENROLMENT_AMOUNT,
						totalAmount);
			}
			// Redirect page to Payment page
			WebUtil.sendLocalRedirect(request, response, navpointId);

		} catch (XpcException e) {
			// A service or data failure is only logged: no redirect is sent, and the handler still
			// returns true.
			logger.error("handler - " + e.fillInStackTrace());
		} catch (XDataNotFoundException e) {
			logger.error("handler - " + e.fillInStackTrace());
		} catch (XDataException e) {
			logger.error("handler - " + e.fillInStackTrace());
		} catch (DinaaException e) {
			logger.error("handler - " + e.fillInStackTrace());
		} finally {
			logger.info("ConcludeAndConfirmRequestHandler.handler() - [end]");
		}
		return true;
	}
}
