/*
 * Asks for page 2 of the transactions list at two records a page and checks it is the last page.
 */
package norbelio.skypepi.servlet;

import static org.junit.Assert.*;

import org.junit.Test;

import norbelio.test.Session;

/** The transactions servlet over HTTP to the embedded webapp. */
public class FinanceServletsTest {

	@Test
	public void lastPageOfTransactions() throws Exception {
		String page = Session.signOn("alice", "alice-pass").get("/ttsvr/transactions?operation=getTransactionsList&recordsNo=2&pageNo=2")[1];
		// Splitting on -item" counts the items; one item on page 2 at two per page means three
		// transactions in all, so the page links back but not forward.
		assertEquals(page, 1, page.split("-item\"").length - 1);
		assertTrue(page, page.contains("Teens Spring tuition") && page.contains("transactionslist_max_page\" value=\"2\""));
		assertTrue(page, page.contains("previousPage()") && !page.contains("nextPage()"));
	}
}
