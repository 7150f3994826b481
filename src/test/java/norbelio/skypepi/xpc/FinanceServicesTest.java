/*
 * Checks the finance services as called from Java: unpaid fees, part and full payments with their
 * receipts, enrolment fees, transaction counts, balances and the site's gateway settings. A
 * payment is built as transaction XML from the chosen fees and posted with its allocations. The
 * test then rereads the unpaid list to see what is still owed.
 */
package norbelio.skypepi.xpc;

import static org.junit.Assert.*;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import com.dinaa.data.XData;

import norbelio.skypepi.bean.TransactionDetailForPayment;
import norbelio.skypepi.bean.UnpaidFee;
import norbelio.skypepi.bean.mgr.PaymentReceipt;
import norbelio.skypepi.data.TransactionCollection;
import norbelio.skypepi.data.UnpaidFeeCollection;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.KcpUtil;
import norbelio.test.Browser;
import norbelio.test.Pepi;

/** The finance XPC services through the registry to the PEPi stand-in's fees, payments and allocations. */
public class FinanceServicesTest {

	/**
	 * Returns the amount still owed on the fee, or null once the fee is no longer in the unpaid
	 * list, as after full payment.
	 */
	private static String owing(ArrayList<UnpaidFee> fees, String id) {
		for (UnpaidFee fee : fees) if (fee.getId().equals(id)) return fee.getAmount();
		return null;
	}

	/**
	 * Builds the transaction for the entity's selected fees and replaces its gross amount with the
	 * sum being paid. It posts that with the same fee selection and returns the new
	 * PaymentDetailID.
	 */
	private static String pay(String entityId, String fees, String amount) throws Exception {
		TransactionDetailForPayment detail = new TransactionCollection().getTransactionDetailsPayment(Integer.parseInt(entityId), fees, "", null);
		detail.setGrossAmount(amount);
		String transaction = detail.generateTransactionDetailForPayment();
		return Pepi.run("pepi.ws.createPaymentWithAllocations", "createPaymentWithAllocations", "feeSelections", fees,
				"paymentTransactionXML", transaction).getText("/Result/@PaymentDetailID");
	}

	@Test
	public void partPaymentLowersWhatIsOwedAndHasAReceipt() throws Exception {
		UnpaidFeeCollection unpaid = new UnpaidFeeCollection();
		assertEquals("1800.00", owing(unpaid.getStudentFinances(1002, "", null), "1803"));
		// Commas are removed before comparing, so "1,800" also matches "1800".
		assertEquals("1800", new TransactionCollection().getTransactionDetailsPayment(1002, "1803", "", null).getGrossAmount().replace(",", ""));
		String id = pay("1002", "1803", "500");
		// 1800.00 less the 500 paid leaves 1300.00.
		assertEquals("1300.00", owing(unpaid.getStudentFinances(1002, "", null), "1803"));
		// The newest payment is expected first in the student's payment list.
		assertEquals(id, new TransactionCollection().getStudentPaymentDetailCollection(1002, "", null).get(0).getPaymentId());
		PaymentReceipt receipt = PaymentReceipt.getPaymentReceipt(id, null);
		assertEquals("Ben Example (S1002)", receipt.getStudentName() + " (" + receipt.getStudentNumber() + ")");
		assertEquals("500.00", receipt.getItemData().getText("//item/amount"));
		// Paying 2000 against the remaining 1300.00 clears the fee, so owing returns null.
		pay("1002", "1803", "2000");
		assertNull(owing(unpaid.getStudentFinances(1002, "", null), "1803"));
		assertEquals("failed", Pepi.run("pepi.ws.getPaymentReceipt", "getPaymentReceipt", "paymentDetailID", "999").getRootType());
	}

	@Test
	public void enrolmentFeesAndTransactions() throws Exception {
		ArrayList<UnpaidFee> fees = new UnpaidFeeCollection().getEnrolmentFeesToPay(1701, "", null);
		assertEquals("1801 4800.00 Teens Spring", fees.get(0).getId() + " " + fees.get(0).getAmount() + " " + fees.get(0).getEnrollmentStream());
		assertEquals(3, new TransactionCollection().getStudentFinances(1001, "", null).size());
		XData details = Pepi.run("pepi.ws.getEntityFinancialDetails", "getEntityFinancialDetails", "id", "1001");
		assertEquals("-4800.00", details.getText("//DetailAndBalance/@Balance"));
	}

	@Test
	public void kcpSettingsFromTheSiteGateways() throws Exception {
		HttpServletRequest request = new Browser().request();
		// The settings come from site 1, which is named in the session under SITE_ID. Element 0 of
		// the result is the gateway URL and element 2 the site code.
		request.getSession().setAttribute(DataBlockUtil.SESSION_VARIABLE.SITE_ID.getName(), "1");
		String[] kcp = KcpUtil.getKcpConfig(request);
		assertEquals("http://localhost:8080/paymentGateway/kcp/pa T0000", kcp[0] + " " + kcp[2]);
	}
}
