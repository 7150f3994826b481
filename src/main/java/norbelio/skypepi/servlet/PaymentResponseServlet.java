/*
 * Handles the browser's return from the payment service. It Base64-decodes the token request
 * parameter as UTF-8, splits it into fields on the literal separator |$|, and compares the fourth
 * field with the MD5 hex of the word Successful. On a match, TransactPaymentRequestHandler
 * processes the enrolment and the client is redirected to a confirmation page carrying the payment
 * detail ID that the handler reports. Any other status redirects to a failure page. GET and POST
 * take the same path.
 */
package norbelio.skypepi.servlet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis.encoding.Base64;

import norbelio.skypepi.requestHandlers.TransactPaymentRequestHandler;

public class PaymentResponseServlet extends HttpServlet {
	private static final String GopiToken = "token";
	private static final String SUCCESSFULL = "Successful";
	private static final String ERROR = "Error";
	private static final String CANCELLED = "Cancelled";
	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// Both HTTP verbs are served by the same logic in doGet.
		doGet(req, resp);
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// raw response text from Gopi is saved as
		// (status|$|email|$|txnRef|$|txnStatus|$|rescode|$|rescodemsg|$|merchantProviderName|$|amount|$|currencyCode|$|txnDate|$|signature)
		// hence we are using [|$|] as a split pattern

		// Base64 encoded value of GopiToken
		String gopiResponseToken = request.getParameter(GopiToken);

		byte[] decode = Base64.decode(gopiResponseToken);

		// String array having Status, Email, Transaction Id, Transaction Status,
		// Response Code, Response Message, MerchantProviderName, Amount,
		// CurrencyCode, Timestamp and Signature
		// Set by Gopi

		try {
			// UTF-8 is required on every Java platform, so the catch below is not expected to run;
			// the decoded text replaces the token in the same variable.
			gopiResponseToken = new String(decode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Pattern.quote makes | and $ match literally instead of as regex alternation and end
		// anchor. String.split drops trailing empty strings, so a token whose last fields are
		// empty yields a shorter array, which is why fields from index 6 on are read behind length
		// checks.
		String[] responseData = gopiResponseToken.split(Pattern.quote("|$|"));

		String successStatus = validateParam(responseData[0]);
		String emailId = validateParam(responseData[1]);
		String transactionId = validateParam(responseData[2]);
		String transactionStatus = validateParam(responseData[3]);

		// The transaction status arrives as the MD5 hex of the status word
		final boolean isSuccessful = transactionStatus.equals(successStatus());
		final boolean iserror = transactionStatus.equals(errorStatus());
		final boolean iscancelled = transactionStatus.equals(cancelledStatus());

		String responseCode = validateParam(responseData[4]);
		String responseMessage = validateParam(responseData[5]);
		String merchantProviderName = responseData.length > 6 ? validateParam(responseData[6]) : "";
		String amountAsString = responseData.length > 7 ? validateParam(responseData[7]) : "";
		String currencyCode = responseData.length > 8 ? validateParam(responseData[8]) : "";
		String gopiTimestamp = responseData.length > 9 ? validateParam(responseData[9]) : "";

		// Only a status equal to the success hash takes this branch; an error, cancelled or
		// unrecognised status all reach the failure page.
		if (isSuccessful) {
			System.out.println("successfull");
			TransactPaymentRequestHandler transactPaymentRequestHandler = new TransactPaymentRequestHandler();
			transactPaymentRequestHandler.processEnrolment(request, response);
			// The payment ID is read only after processEnrolment has run on this request and
			// response, and it is appended to the redirect query without encoding.
			String paymentDetailID = transactPaymentRequestHandler.getPaymentID();
			response.sendRedirect("/n/skypepi-92?paymentDetailID=" + paymentDetailID);
		} else {
			System.out.println("failes");
			response.sendRedirect("/n/skypepi-96");
		}
	}

	/**
	 * Standalone entry point that prints three Timestamp values to standard output; no servlet
	 * path calls it.
	 */
	public static void main(String... args) {
		System.out.println(new Timestamp(1398749948));
		System.out.println(new Timestamp(1398933222));
		System.out.println(new Timestamp(System.currentTimeMillis()));

	}

	/**
	 * Maps null to the empty string so that later equals calls and concatenations never see null;
	 * non-null values pass through unchanged.
	 */
	private String validateParam(String param) {
		if (param == null) {
			return "";
		} else {
			return param;
		}
	}


	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes of the success word, or the empty string if
	 * the digest cannot be built. BigInteger with signum 1 reads the 16-byte digest as positive,
	 * and toString(16) writes no leading zeros, so a digest whose first byte is 0x0a gives 31
	 * digits rather than 32; the received status must be in that same form to match.
	 */
	private String successStatus() {
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] bytes = SUCCESSFULL.getBytes("UTF-8");
			m.update(bytes);
			byte[] digest = m.digest();
			BigInteger bigInt = new BigInteger(1, digest);
			String stringHash = bigInt.toString(16);
			return stringHash;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same derivation as successStatus, applied to the error word.
	 */
	private String errorStatus() {
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] bytes = ERROR.getBytes("UTF-8");
			m.update(bytes);
			byte[] digest = m.digest();
			BigInteger bigInt = new BigInteger(1, digest);
			String stringHash = bigInt.toString(16);
			return stringHash;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same derivation as successStatus, applied to the cancelled word.
	 */
	private String cancelledStatus() {
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] bytes = CANCELLED.getBytes("UTF-8");
			m.update(bytes);
			byte[] digest = m.digest();
			BigInteger bigInt = new BigInteger(1, digest);
			String stringHash = bigInt.toString(16);
			return stringHash;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
