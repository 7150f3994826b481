package norbelio.skypepi.servlet;

import static org.junit.Assert.*;

import java.net.URLDecoder;

import org.apache.axis.encoding.Base64;
import org.junit.Test;

import com.dinaa.data.XData;

import norbelio.skypepi.bean.mgr.GopiClient;
import norbelio.skypepi.gopi.bean.RequestModel;
import norbelio.skypepi.gopi.bean.ResponseModel;
import norbelio.test.Session;
import norbelio.test.Webapp;
import paymentgateway.PaymentGatewayStandIn;

/** The transactions servlet and the payment gateways over HTTP to the embedded webapp and its gateway stand-in. */
public class FinanceServletsTest {

	/** The Gopi answer (the payment status word's MD5 is field 4) that the hosted page sends to the callback. */
	private static String[] gopiAnswer(String redirectUrl) throws Exception {
		String location = new Session().get(redirectUrl.substring(Webapp.base().length()))[1];
		String token = URLDecoder.decode(location.substring(location.indexOf("token=") + 6), "UTF-8");
		return new String(Base64.decode(token), "UTF-8").split("\\|\\$\\|");
	}

	private static String md5(String text) throws Exception {
		return new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))).toString(16);
	}

	@Test
	public void lastPageOfTransactions() throws Exception {
		String page = Session.signOn("alice", "alice-pass").get("/ttsvr/transactions?operation=getTransactionsList&recordsNo=2&pageNo=2")[1];
		assertEquals(page, 1, page.split("-item\"").length - 1);
		assertTrue(page, page.contains("Teens Spring tuition") && page.contains("transactionslist_max_page\" value=\"2\""));
		assertTrue(page, page.contains("previousPage()") && !page.contains("nextPage()"));
	}

	@Test
	public void gopiDeclinesUnlessApproving() throws Exception {
		GopiClient client = new GopiClient("SPP", Webapp.base() + "/paymentGateway/gopi/Request");
		RequestModel request = client.getRequestModel();
		request.setCountryIsoCode("AU");
		request.setCurrencyCode("AUD");
		request.setCallBackUrl(Webapp.base() + "/ttsvr/paymentResponse");
		request.addItem("303", "Course Payment", "Kids Spring", "100");
		ResponseModel response = client.submit();
		assertEquals("true", response.getIsSuccessful());
		assertEquals(md5("Error"), gopiAnswer(response.getRedirectUrl())[3]);
		try {
			PaymentGatewayStandIn.setApproving(true);
			assertEquals(md5("Successful"), gopiAnswer(client.submit().getRedirectUrl())[3]);
		} finally {
			PaymentGatewayStandIn.setApproving(false);
		}
		// the Gopi client of the settings (bccache.properties)
		String answer = new norbelio.skypepi.payment.gopi.GopiClient().submit("303", "Course Payment", "Kids Spring", "100");
		assertEquals("Error", gopiAnswer(new XData(org.json.XML.toString(new org.json.JSONObject(answer), "json")).getText("//RedirectUrl"))[0]);
	}
}
