// Stand-in for the payment gateways (Gopi's request service and hosted payment page, AsiaPay's direct
// card payment, KCP's payment approval), served in the webapp at /paymentGateway/*. It declines every
// payment; only a test's own call to setApproving(true) makes it approve them.
package paymentgateway;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.encoding.Base64;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class PaymentGatewayStandIn extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private static volatile boolean approving = false;
	private static final Map<String, JSONObject> pending = new ConcurrentHashMap<String, JSONObject>();

	/** For tests only: approve (true) or decline (false, the default) the payments that follow. */
	public static void setApproving(boolean approve) {
		approving = approve;
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String path = String.valueOf(request.getPathInfo());
		if (path.equals("/gopi/Request")) {
			gopiRequest(request, response);
		} else if (path.equals("/asiapay/directPay")) {
			asiaPay(request, response);
		} else if (path.equals("/kcp/pa")) {
			kcp(request, response);
		} else {
			response.sendError(404, "No payment gateway at " + path);
		}
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		if (String.valueOf(request.getPathInfo()).equals("/gopi/Pay")) {
			gopiPay(request, response);
		} else {
			response.sendError(404, "No payment gateway at " + request.getPathInfo());
		}
	}

	/** Gopi: checks a payment request (JSON, its Identity) and answers the hosted page to pay at. */
	@SuppressWarnings("unchecked")
	private void gopiRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONObject answer = new JSONObject();
		try {
			JSONObject req = (JSONObject) new JSONParser().parse(request.getReader());
			String account = decode(req.get("AccountNo"));
			String reference = decode(req.get("ReferenceNo"));
			String country = decode(req.get("CountryIsoCode"));
			String currency = decode(req.get("CurrencyCode"));
			String amount = String.valueOf(req.get("AmountAsString"));
			String identity = Base64.encode(md5(String.format("%s;%s;%s;%s;%s", account, country, reference, amount, currency)).getBytes());
			boolean valid = identity.equals(req.get("Identity")) && !account.isEmpty() && Double.parseDouble(amount) > 0;
			answer.put("IsValidRequest", valid);
			answer.put("IsSuccessful", valid);
			answer.put("RequestIdentifier", req.get("RequestIdentifier"));
			answer.put("ReferenceNo", reference);
			answer.put("Amount", amount);
			answer.put("AmountAsString", amount);
			answer.put("CurrencyCode", currency);
			answer.put("MerchantProviderName", "Gopi");
			answer.put("GopiTimeStamp", String.valueOf(System.currentTimeMillis()));
			answer.put("HttpStatusCode", "200");
			answer.put("MerchantProviderTimeStamp", answer.get("GopiTimeStamp"));
			for (String name : new String[] { "RedirectUrl", "Token", "TransactionRefNo", "AuthorizationCode", "RawMessage", "RawData" }) answer.put(name, "");
			if (valid) {
				String token = UUID.randomUUID().toString();
				req.put("ReferenceNo", reference);
				req.put("CurrencyCode", currency);
				pending.put(token, req);
				answer.put("Token", token);
				answer.put("RedirectUrl", request.getRequestURL().toString().replace("/gopi/Request", "/gopi/Pay") + "?token=" + token);
				answer.put("ResponseCode", "00");
				answer.put("ResponseMessage", "Request accepted: pay on the hosted page");
			} else {
				answer.put("ResponseCode", "30");
				answer.put("ResponseMessage", "Invalid request: account, amount or identity");
			}
		} catch (Exception e) {
			answer.put("IsSuccessful", false);
			answer.put("ResponseMessage", "Invalid request: " + e.getMessage());
		}
		response.setContentType("application/json");
		response.getWriter().print(answer.toJSONString());
	}

	/** Gopi's hosted page: the payment is declined (unless approving) and the browser sent to the callback with the answer. */
	private void gopiPay(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONObject req = request.getParameter("token") == null ? null : pending.remove(request.getParameter("token"));
		if (req == null) {
			response.sendError(404, "No payment request for that token");
			return;
		}
		String status = approving ? "Successful" : "Error";
		String raw = String.join("|$|", status, "", String.valueOf(req.get("ReferenceNo")), md5(status), approving ? "00" : "05",
				approving ? "Approved" : "Declined", "Gopi", String.valueOf(req.get("AmountAsString")), String.valueOf(req.get("CurrencyCode")),
				String.valueOf(System.currentTimeMillis()));
		String token = Base64.encode((raw + "|$|" + md5(raw)).getBytes("UTF-8"));
		String callback = String.valueOf(req.get("CallbackUrl"));
		response.sendRedirect(callback + (callback.contains("?") ? "&" : "?") + "token=" + URLEncoder.encode(token, "UTF-8"));
	}

	/** AsiaPay direct payment: a form with the card and the amount, answered as name=value pairs. */
	private void asiaPay(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String[] required = { "merchantId", "orderRef", "amount", "currCode", "cardNo", "epMonth", "epYear", "securityCode" };
		String missing = "";
		for (String name : required) {
			if (request.getParameter(name) == null || request.getParameter(name).trim().isEmpty()) missing += " " + name;
		}
		boolean approved = approving && missing.isEmpty();
		String errMsg = !missing.isEmpty() ? "Missing" + missing : approved ? "Transaction completed" : "Transaction declined";
		response.setContentType("text/plain");
		response.getWriter().print("successcode=" + (approved ? "0" : "1") + "&TxTime=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
				+ "&errMsg=" + errMsg);
	}

	/**
	 * KCP's payment approval: the card form of the shop's page. The browser goes back to the form's ret_url,
	 * declined with responseStatus=declined, approved with the shop's own fields.
	 */
	private void kcp(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String back = request.getParameter("ret_url");
		if (back == null || request.getParameter("site_cd") == null) {
			response.sendError(400, "KCP needs site_cd and ret_url");
			return;
		}
		String separator = back.contains("?") ? "&" : "?";
		if (!approving) {
			response.sendRedirect(back + separator + "responseStatus=declined");
			return;
		}
		StringBuilder url = new StringBuilder(back);
		for (String name : request.getParameterMap().keySet()) {
			if (!name.startsWith("card_") && !name.equals("ret_url")) {
				url.append(separator).append(name).append('=').append(URLEncoder.encode(request.getParameter(name), "UTF-8"));
				separator = "&";
			}
		}
		response.sendRedirect(url.toString());
	}

	private static String decode(Object base64) throws IOException {
		return base64 == null ? "" : new String(Base64.decode(base64.toString()), "UTF-8");
	}

	private static String md5(String text) {
		try {
			return new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))).toString(16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
