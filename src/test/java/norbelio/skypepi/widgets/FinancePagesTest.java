package norbelio.skypepi.widgets;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Map;

import org.junit.Test;

import norbelio.repository.NorbeLio;
import norbelio.test.Session;
import norbelio.test.Webapp;
import paymentgateway.PaymentGatewayStandIn;

/** The finance pages by a signed-on student: fees, paying (AsiaPay, Gopi, KCP), receipts, marks, payment settings, reports. */
public class FinancePagesTest {

	/** Saves the payment settings page's form with the site's gateways named. */
	private static String saveSettings(Session s, String gatewayIds) throws Exception {
		Map<String, String> form = Session.fields(s.get("/ttsvr/payment-settings.html")[1]);
		form.put("portalSitePaymentGetwayIds", gatewayIds);
		return s.post("/ttsvr/payment-settings.html", Session.form(form))[0];
	}

	private static String enrol(Session s, String stream, String amount) throws Exception {
		return s.post("/ttsvr/student-fees.html", "op=concludeAndConfirm&streamIds=" + stream + "&totalAmount" + stream + "=" + amount
				+ "&courseFee" + stream + "=" + amount + "&streamName" + stream + "=Summer")[1];
	}

	/** What the student owes and their receipts list. */
	private static String owedAndReceipts(Session s) throws Exception {
		return s.get("/ttsvr/student-fees.html?op=studentFees&recordsNo=20&pageNo=1")[1] + s.get("/ttsvr/receipts.html")[1];
	}

	private static final String CARD = "&transact_creditcard_type=VISA&transact_creditcard=4111111111111111&creditcard_name=Ben"
			+ "&transact_month=07&transact_year=2030&transact_card_code=123";

	@Test
	public void feesOwedAndTheirSelection() throws Exception {
		Session alice = Session.signOn("alice", "alice-pass");
		assertTrue(alice.get("/ttsvr/student-fees.html")[1].contains("class=\"fee\" value=\"1801\""));
		String list = alice.get("/ttsvr/student-fees.html?op=studentFees&recordsNo=20&pageNo=1")[1];
		assertTrue(list, list.contains("Teens Spring tuition") && list.contains("id=\"studentDue\""));
		assertTrue(alice.get("/ttsvr/pay-fees.html?feeSelections=1801")[1].contains("name=\"transact_amount\" value=\"4800.00\""));
		assertTrue(alice.get("/ttsvr/pay-fees.html")[1].contains("No fee selected."));
	}

	@Test
	public void paymentsDeclinedUnlessTheGatewayApproves() throws Exception {
		Session ben = Session.signOn("ben", "ben-pass");
		// settings: drop KCP, add it back with its details as seeded (the site's gateways, Gopi first), URLs at this webapp
		String seeded = Session.form(Session.fields(ben.get("/ttsvr/payment-settings.html")[1]));
		assertEquals("200", saveSettings(ben, "1,2,4"));
		assertTrue(ben.get("/ttsvr/payment-settings.html")[1].contains("value=\"3\"/> KCP"));
		assertEquals("200", ben.post("/ttsvr/payment-settings.html", seeded)[0]);
		assertTrue(ben.get("/ttsvr/payment-settings.html")[1].contains("value=\"3\" checked/> KCP"));

		// a declined payment records nothing
		String before = owedAndReceipts(ben);
		// AsiaPay
		String fees = "op=transactPayment&subop=asiapay&transact_fs=1803&transact_amount=1800.00" + CARD;
		assertEquals("FAILED~Transaction declined", ben.post("/ttsvr/pay-fees.html", fees)[1].trim());
		// KCP: the gateway sends the browser back, the page says it was declined
		String back = ben.post("/paymentGateway/kcp/pa", "site_cd=T0000&op=transactPayment&transact_fs=1803&ret_url="
				+ Webapp.base() + "/ttsvr/kcpPayment.html")[1];
		assertTrue(ben.get(back)[1].contains("The payment was declined."));
		assertEquals(before, owedAndReceipts(ben));
		// Gopi, for an enrolment: the hosted page answers the callback, which shows the failed payment
		assertEquals(Webapp.base() + "/ttsvr/gopiPayment.html", enrol(ben, "305", "3800"));
		before = owedAndReceipts(ben);
		String gopi = ben.post("/ttsvr/gopiPayment.html", "op=transactPayment&subop=gopi")[1].replaceAll(".*href=\"([^\"]*)\".*", "$1");
		String callback = Webapp.get(gopi)[1];
		assertEquals(Webapp.base() + "/n/skypepi-96", ben.get(callback)[1]);
		assertTrue(ben.get("/n/skypepi-96")[1].contains("The payment was declined."));
		assertEquals(before, owedAndReceipts(ben));

		try {
			PaymentGatewayStandIn.setApproving(true);
			callback = Webapp.get(ben.post("/ttsvr/gopiPayment.html", "op=transactPayment&subop=gopi")[1]
					.replaceAll(".*href=\"([^\"]*)\".*", "$1"))[1];
			String receipt = ben.get(callback)[1];
			assertTrue(receipt, receipt.startsWith(Webapp.base() + "/n/skypepi-92?paymentDetailID="));
			String page = ben.get(receipt)[1];
			assertTrue(page, page.contains("Kids Summer tuition</td><td>3800.00"));
			// KCP approved, but no amount in the shop's fields: no payment made, and the answer says so (not an earlier payment)
			back = ben.post("/paymentGateway/kcp/pa", "site_cd=T0000&op=transactPayment&transact_fs=1803&ret_url=" + Webapp.base() + "/ttsvr/kcpPayment.html")[1];
			assertEquals("FAILED~", Session.signOn("ben", "ben-pass").get(back)[1].trim());
			// AsiaPay for an enrolment: recorded, its fee paid
			enrol(ben, "304", "5000");
			String id = ben.post("/ttsvr/asiaPayPayment.html", "op=transactPayment&subop=asiapay&transact_amount=5000" + CARD)[1].trim();
			String rp = ben.get("/ttsvr/skypepi-92.html?paymentDetailID=" + id)[1];
			assertTrue(id + rp, rp.contains("Teens Summer tuition</td><td>5000.00"));
			String owed = ben.get("/ttsvr/student-fees.html")[1];
			assertFalse(owed, owed.contains("Summer"));
			// two enrolments paid at once: each its own fee
			ben.post("/ttsvr/student-fees.html", "op=concludeAndConfirm&streamIds=302,306&totalAmount302=4200&courseFee302=4200&streamName302=Autumn"
					+ "&totalAmount306=6000&courseFee306=6000&streamName306=IELTS");
			ben.post("/ttsvr/asiaPayPayment.html", "op=transactPayment&subop=asiapay&transact_amount=10200" + CARD);
			owed = ben.get("/ttsvr/student-fees.html")[1];
			assertFalse(owed, owed.contains("Teens Autumn") || owed.contains("IELTS"));
		} finally {
			PaymentGatewayStandIn.setApproving(false);
		}
	}

	@Test
	public void reEnrolmentGoesOnToTheGateway() throws Exception {
		Session alice = Session.signOn("alice", "alice-pass");
		String page = alice.get("/ttsvr/skypepi-106.html")[1];
		assertTrue(page, page.contains("<td>Teens Summer</td><td>2030-07-06</td>") && page.contains("<td>09:00 - 12:00</td><td>5000</td>"));
		// the stream chosen: its fields go with it
		Map<String, String> form = Session.fields(page.substring(page.indexOf("class=\"reEnrolment\"")));
		form.put("streamIds", "304");
		assertEquals(Webapp.base() + "/ttsvr/gopiPayment.html", alice.post("/ttsvr/skypepi-106.html", Session.form(form))[1]);
		assertTrue(alice.get("/ttsvr/gopiPayment.html")[1].contains("Amount 5000.00"));
	}

	@Test
	public void receiptsListedAndOpenedAsPdf() throws Exception {
		Session ben = Session.signOn("ben", "ben-pass");
		assertTrue(ben.get("/ttsvr/receipts.html")[1].contains("/ttsvr/skypepi-92.html?paymentDetailID=1902"));
		String page = ben.get("/ttsvr/skypepi-92.html?paymentDetailID=1902")[1];
		String pdf = page.replaceAll("(?s).*href=\"(/ttsvr/skypepi/documents/[^\"]*)\".*", "$1");
		assertTrue(ben.get(pdf)[1].startsWith("%PDF"));
		new File("src/main/webapp" + pdf).delete();
		assertTrue(ben.get("/ttsvr/skypepi-92.html?paymentDetailID=999")[1].contains("There is no receipt 999."));
		// through the report server (the receipt URL of the settings)
		String report = ben.get("/ttsvr/receipts.html?op=paymentReceipts&paymentId=1902")[1];
		assertTrue(report.startsWith("%PDF"));
		// another student's payment (alice's 1901): neither its receipt nor its report
		assertTrue(ben.get("/ttsvr/skypepi-92.html?paymentDetailID=1901")[1].contains("There is no receipt 1901."));
		assertFalse(ben.get("/ttsvr/receipts.html?op=paymentReceipts&paymentId=1901")[1].startsWith("%PDF"));
	}

	@Test
	public void marksAndTimetableReport() throws Exception {
		Session alice = Session.signOn("alice", "alice-pass");
		String marks = alice.get("/ttsvr/marks.html")[1];
		// the marks of the enrolment entered are shown on the assessment details page (PortalPagesTest)
		assertTrue(marks, marks.contains("<form method=\"get\" action=\"/ttsvr/skypepi-110.html\">"));
		File documents = new File(NorbeLio.getConfigParameter("designerGenerateDirectory"), "documents");
		documents.mkdirs();
		int before = documents.list().length;
		assertEquals("200", alice.post("/ttsvr/marks.html", "op=reportGenerator&streamId=301")[0]);
		File[] pdfs = documents.listFiles((dir, name) -> name.startsWith("timetable_"));
		assertEquals(before + 1, documents.list().length);
		assertTrue(alice.get("/ttsvr/documents/" + pdfs[0].getName())[1].startsWith("%PDF"));
		for (File pdf : pdfs) pdf.delete();
	}
}
