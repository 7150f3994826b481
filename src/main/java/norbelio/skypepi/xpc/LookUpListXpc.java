/*
 * Serves lookup lists as XData documents through one XpcMethod entry point. runMethod reads the
 * request element's method attribute and uses reflection to call the public method of that name
 * taking (XpcSecurity, Element). The category-item and referral-source methods read a
 * lookup-service endpoint from the same element, point a fresh WSLookUpListsSoapProxy at it and
 * turn the SOAP reply into XData. The country method instead serves a fixed table built in memory.
 * Those three methods catch exceptions from their own work and answer with a failed document,
 * while runMethod returns null when dispatch fails. Calls share no state besides the logger.
 */
package norbelio.skypepi.xpc;

import com.WelroNex.WS.GetListCategoryItemsResponseGetListCategoryItemsResult;
import com.WelroNex.WS.PEPi.lookUpList.WSLookUpListsSoapProxy;
import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.rmi.RemoteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.skypepi.util.enums.PepiEndPoints;

/**
 * Any public method of this class with the exact parameter list (XpcSecurity, Element) can be
 * reached through runMethod by its name alone. Adding, renaming or removing such a method
 * therefore changes what a request's method attribute can select, with no registration step
 * anywhere else.
 */
public class LookUpListXpc implements XpcMethod {

	/* Methods available */
	public static final String GET_LIST_CATEGORY_ITEMS = "getListCategoryItems";
	/**
	 * These constant values must match the Java method names character for character, because
	 * runMethod finds the target by the attribute text. If a method is renamed and a caller still
	 * builds its request from the old constant, getMethod throws NoSuchMethodException and the
	 * caller gets null.
	 */
	public static final String GET_LIST_COUNTRY = "getCountryList";
	public static final String GET_APPLICATION_REFERAL_SOURCE = "getApplicationReferalSource";

	/**
	 * Held per instance rather than static; it is the only field, and the only state the methods
	 * below touch between calls.
	 */
	Logger logger = LoggerFactory.getLogger(LookUpListXpc.class);

	/**
	 * Dispatches by reflection. getMethod only returns public methods and needs the exact
	 * parameter types (XpcSecurity, Element), so the private no-argument getCountryList and
	 * generateNullReponseMessage can never be selected. For example, method="getCountryList"
	 * resolves to the public two-argument overload, which is invoked on this instance with the
	 * same credentials and element, and its XData is returned unchanged. The invoke result is cast
	 * to XData, so a target returning another type would raise ClassCastException, which the catch
	 * below turns into a null return.
	 */
	@Override
	public XData runMethod(XpcSecurity credentials, Element elem) {
		// Get the called method.
		String method = elem.getAttribute("method");
		// Stays null on every failure path in this method, so a caller of runMethod sees null when
		// dispatch failed and a failed document when the target itself handled an error.
		XData result = null;

		try {
			// On a DOM Element, getAttribute returns an empty string rather than null when the
			// attribute is absent. A missing attribute therefore usually passes this check and
			// fails at getMethod with NoSuchMethodException instead; both routes end in the same
			// catch and the same null result.
			if (method == null) {
				// This text reaches the log only through the exception's toString in the catch
				// below; it is not returned to the caller.
				String message = "Parameter method is null.";
				// Thrown only to reach the shared catch, which logs it and does not rethrow.
				throw new DinaaException(message);
			}

			// Call the selected method; it must take (XpcSecurity, Element).
			result = (XData) this.getClass().getMethod(method, XpcSecurity.class, Element.class)
					.invoke(this, credentials, elem);

		} catch (Exception e) {
			// Catches NoSuchMethodException for an unknown name, access errors,
			// ClassCastException, and InvocationTargetException, which wraps anything the invoked
			// method lets escape, such as an exception raised while building its own failed
			// document. Concatenating the throwable into the message logs only its toString, the
			// class name plus message, not the stack frames.
			logger.error("Error encountered: " + e.fillInStackTrace());
		}
		// Either the target's XData, which may itself be a failed document, or null when dispatch
		// failed.
		return result;
	}

	/**
	 * Retrieve the list category items from the lookup service.
	 *
	 * @param credentials
	 * @param elem
	 *            input holding the lookup service endpoint under
	 *            PepiEndPoints.LookupService.getAlias
	 */
	public XData getListCategoryItems(XpcSecurity credentials, Element elem) {
		// Assigned from the parsed reply on success or from a failed document in the catch; the
		// early return for a null reply bypasses this variable entirely.
		XData result = null;
		// This outer try covers everything the inner RemoteException handler does not: reading the
		// endpoint, building the proxy, indexing the reply and constructing the XData. Any
		// exception from those steps becomes a failed document instead of escaping to runMethod.
		try {
			// Paired with the end marker in the finally block, which runs on every exit including
			// the early return, so each call writes both debug lines.
			logger.debug(" - getListCategoryItems() start...");
			
			// Wraps the same request element that carried the method attribute, so routing and
			// endpoint lookup come from one input.
			XData input = new XData(elem);
			// A new proxy per call, so an endpoint set for one request is never seen by another
			// request or another instance.
			WSLookUpListsSoapProxy wt = new WSLookUpListsSoapProxy();
			// The key is taken from the LookupService constant in PepiEndPoints; the value is
			// whatever text the caller put under that key, so each request chooses the service
			// address for itself.
			String endpoint = input.getText(PepiEndPoints.LookupService.getAlias());

			// Must happen before the SOAP call below, since the proxy sends to whatever endpoint
			// it holds at call time; reordering these two steps would send the request to a
			// different address.
			wt.setEndpoint(endpoint);

			// Stays null if the remote call throws RemoteException, which routes control to the
			// null branch below rather than to the outer catch.
			GetListCategoryItemsResponseGetListCategoryItemsResult response = null;

			// call the web service
			try {
				// The category argument is a fixed literal, so every call asks the service for the
				// same list and nothing in the request element can select another category.
				response = wt.getListCategoryItems("d026e55c-007f-43ab-9a48-186c89bb4775");

			} catch (RemoteException e) {
				// Only the debug log records the remote cause; the caller receives the generic
				// response-is-null document from the branch below, not this message.
				final String messageBuild = "RemoteException: " + e.getMessage();
				logger.debug(messageBuild);
			}

			// Reached with null either after a RemoteException or when the service returns no
			// result object; both cases produce the identical failed document, so callers cannot
			// tell them apart.
			if (response == null) {
				logger.debug("Error calling FetchPerson service");
				// Returning from inside the try still runs the finally block. With this message
				// the caller receives <failed>\t<ResponseDescription>Internal error occured during
				// saving: response is null</ResponseDescription></failed>.
				return generateNullReponseMessage("Internal error occured during saving: " + "response is null");
			}

			else {
				// Takes the second element of the reply's any-content array and builds the result
				// from its string form; the first element is skipped. A one-element array throws
				// ArrayIndexOutOfBoundsException and a null array throws NullPointerException;
				// either one lands in the catch below and becomes a failed document carrying that
				// exception's message.
				result = new XData(response.get_any()[1].toString());
			}
		} catch (final Exception exp) {
			// getMessage can be null, as for a plain NullPointerException, and then the
			// description ends in the text null; the log line shows the exception's toString.
			logger.error(" - getListCategoryItems() " + exp.fillInStackTrace());
			result = generateNullReponseMessage("Internal error occured during saving: " + exp.getMessage());
		} finally {
			// Runs after the return value is already fixed, including the early return, so nothing
			// here can change the result.
			logger.debug(" - getListCategoryItems() end...");
		}
		// Never null on a normal return. If building the failed document throws inside the catch,
		// that exception leaves this method and runMethod converts it into a null result.
		return result;
	}

	/**
	 * Return the built-in country list.
	 *
	 * @param credentials
	 * @param elem
	 */

	public XData getCountryList(XpcSecurity credentials, Element elem) {
		// Assigned from the built-in table or, on failure, from a failed document; this method
		// makes no remote call and sets no endpoint.
		XData result = null;
		try {
			// Start and end markers frame the call in the same way as in the remote lookup
			// methods.
			logger.debug(" - getCountryList() start...");
			// Overload resolution picks the private no-argument getCountryList, which rebuilds the
			// whole table text on every request. If the XData constructor rejects that text, the
			// exception lands in the catch below and the caller receives a failed document instead
			// of the table.
			result = new XData(getCountryList());
		} catch (final Exception exp) {
			logger.error(" - getCountryList() " + exp.fillInStackTrace());
			// Uses the same during-saving wording as every other failure path, so only the
			// appended exception message distinguishes this failure from a remote one.
			result = generateNullReponseMessage("Internal error occured during saving: " + exp.getMessage());
		} finally {
			// Logged whether or not the table was built successfully.
			logger.debug(" - getCountryList() end...");
		}
		return result;
	}

	/**
	 * Retrieve the application referral sources from the lookup service.
	 *
	 * @param credentials
	 * @param elem
	 *            input holding the lookup service endpoint under
	 *            PepiEndPoints.LookupService.getAlias
	 */

	public XData getApplicationReferalSource(XpcSecurity credentials, Element elem) {
		XData result = null;
		try {
			logger.debug(" - getApplicationReferalSource() start...");
			XData input = new XData(elem);
			WSLookUpListsSoapProxy wt = new WSLookUpListsSoapProxy();
			// Same endpoint key as the category lookup, so a single request layout serves both
			// remote methods.
			String endpoint = input.getText(PepiEndPoints.LookupService.getAlias());

			wt.setEndpoint(endpoint);

			// A plain string array here, unlike the category call's structured result; it stays
			// null until the remote call succeeds.
			String response[] = null;

			// call the web service
			try {
				// Takes no arguments, so the reply depends only on the endpoint that was set.
				response = wt.getApplicationReferalSource();

			} catch (RemoteException e) {
				// After logging, control continues to the null check rather than the outer catch,
				// so the caller still receives a failed document and not an exception.
				logger.error(" - getCountryList() " + e.fillInStackTrace());
			}

			// An empty array is not null and takes the else branch, yielding an empty
			// referalSources element rather than a failed document.
			if (response == null) {
				logger.debug("Error calling FetchPerson service");
				// Same fixed description as the category lookup's null branch; the remote cause,
				// if any, appears only in the error log written above.
				return generateNullReponseMessage("Internal error occured during saving: " + "response is null");
			}

			else {

				StringBuffer data = new StringBuffer();
				// The newline and tab characters only format the text; between elements they
				// become whitespace.
				data.append("<referalSources>\n");

				// Each string becomes one referalSource with a name child, in reply order. For a
				// reply of {"Web", "Friend"} the text is
				// <referalSources>\n\t<referalSource><name>Web</name></referalSource>\n\t<referalSource><name>Friend</name></referalSource>\n</referalSources>.
				// Items are appended without escaping, so an item containing < or & alters the
				// markup; if the XData constructor then rejects the text, the catch below returns
				// a failed document. A null item appends the text null.
				for (String item : response) {
					data.append("\t<referalSource><name>").append(item).append("</name></referalSource>\n");
				}
				// Appended after the loop, so the document closes properly for zero, one or many
				// items.
				data.append("</referalSources>");

				// The buffer itself is passed here, whereas the other builders in this class hand
				// XData a String.
				result = new XData(data);
			}
		} catch (final Exception exp) {
			// Catches failures outside the remote call, such as reading the endpoint or building
			// XData from the assembled text, and turns them into a failed document.
			logger.error(" - getApplicationReferalSource() " + exp.fillInStackTrace());
			result = generateNullReponseMessage("Internal error occured during saving: " + exp.getMessage());
		} finally {
			logger.debug(" - getApplicationReferalSource() end...");
		}
		return result;
	}

	/**
	 * Builds the document every failure path returns: a root element named failed wrapping one
	 * ResponseDescription. With message "x" the text is
	 * <failed>\t<ResponseDescription>x</ResponseDescription></failed>. The message is inserted
	 * without escaping, and callers invoke this from their catch blocks, so if the XData
	 * constructor rejects the text that exception leaves the calling method.
	 */
	private XData generateNullReponseMessage(String message) {
		// create response xml
		StringBuffer responseXML = new StringBuffer();
		// One variable supplies both the opening and the closing tag, so changing the root name
		// keeps them matched.
		String element = "failed";
		responseXML.append("<").append(element).append(">");
		responseXML.append("\t<ResponseDescription>").append(message).append("</ResponseDescription>");
		responseXML.append("</").append(element).append(">");

		// Callers receive XData, not text.
		return new XData(responseXML.toString());
	}

	/**
	 * Builds a fixed table of 267 Country rows in diffgram form. Each row has ID, Code and Name;
	 * DESTCode, AVETMISSCode and SDRCode appear only on some rows. Rows follow the alphabetical
	 * order of Name, not the order of ID or Code. Nothing is cached: a new buffer is filled on
	 * every call.
	 */
	private String getCountryList() {
		// A local buffer, so concurrent calls never share it.
		StringBuffer country = new StringBuffer();

		// The root declares the msdata and diffgr prefixes that each row's diffgr:id and
		// msdata:rowOrder attributes depend on. NewDataSet resets the default namespace with
		// xmlns="", so Country, ID, Code and the other child elements carry no namespace and are
		// found by their plain local names.
		country.append(
				"<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">");
		// Row attributes follow one pattern: diffgr:id is Country followed by a count starting at
		// 1, and msdata:rowOrder is that count minus one, here Country1 and 0. The ID element is
		// independent of both; this first row carries ID 281. Inserting or removing a row means
		// renumbering every later diffgr:id and rowOrder to keep both sequences unbroken.
		country.append(
				"<Country diffgr:id=\"Country1\" msdata:rowOrder=\"0\"><ID>281</ID><Code>YA</Code><Name>Adelie Land (France)</Name><DESTCode>1601</DESTCode><AVETMISSCode>1601</AVETMISSCode></Country>");
		// Unlike the previous row, this one includes SDRCode; since that element is present only
		// on some rows, code reading the table has to allow for its absence.
		country.append(
				"<Country diffgr:id=\"Country2\" msdata:rowOrder=\"1\"><ID>1</ID><Code>AF</Code><Name>Afghanistan</Name><DESTCode>7201</DESTCode><AVETMISSCode>7201</AVETMISSCode><SDRCode>AFG</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country3\" msdata:rowOrder=\"2\"><ID>2</ID><Code>AL</Code><Name>Albania</Name><DESTCode>3201</DESTCode><AVETMISSCode>3201</AVETMISSCode><SDRCode>ALB</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country4\" msdata:rowOrder=\"3\"><ID>3</ID><Code>DZ</Code><Name>Algeria</Name><DESTCode>4101</DESTCode><AVETMISSCode>4101</AVETMISSCode><SDRCode>DZA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country5\" msdata:rowOrder=\"4\"><ID>5</ID><Code>AD</Code><Name>Andorra</Name><DESTCode>3101</DESTCode><AVETMISSCode>3101</AVETMISSCode><SDRCode>AND</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country6\" msdata:rowOrder=\"5\"><ID>6</ID><Code>AO</Code><Name>Angola</Name><DESTCode>9201</DESTCode><AVETMISSCode>9201</AVETMISSCode><SDRCode>AGO</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country7\" msdata:rowOrder=\"6\"><ID>7</ID><Code>AI</Code><Name>Anguilla</Name><DESTCode>8401</DESTCode><AVETMISSCode>8401</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country8\" msdata:rowOrder=\"7\"><ID>8</ID><Code>UU</Code><Name>Antarctica</Name><DESTCode>1600</DESTCode><AVETMISSCode>1600</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country9\" msdata:rowOrder=\"8\"><ID>9</ID><Code>AG</Code><Name>Antigua and Barbuda</Name><DESTCode>8402</DESTCode><AVETMISSCode>8402</AVETMISSCode><SDRCode>ATG</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country10\" msdata:rowOrder=\"9\"><ID>10</ID><Code>AR</Code><Name>Argentina</Name><DESTCode>8201</DESTCode><AVETMISSCode>8201</AVETMISSCode><SDRCode>ARG</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country11\" msdata:rowOrder=\"10\"><ID>282</ID><Code>YB</Code><Name>Argentinian Antarctic Territory</Name><DESTCode>1602</DESTCode><AVETMISSCode>1602</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country12\" msdata:rowOrder=\"11\"><ID>11</ID><Code>AM</Code><Name>Armenia</Name><DESTCode>7202</DESTCode><AVETMISSCode>7202</AVETMISSCode><SDRCode>ARM</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country13\" msdata:rowOrder=\"12\"><ID>12</ID><Code>AW</Code><Name>Aruba</Name><DESTCode>8403</DESTCode><AVETMISSCode>8403</AVETMISSCode></Country>");
		// DESTCode and AVETMISSCode differ here, 1100 against 1101, so the two elements cannot be
		// treated as copies of each other.
		country.append(
				"<Country diffgr:id=\"Country14\" msdata:rowOrder=\"13\"><ID>13</ID><Code>AU</Code><Name>Australia</Name><DESTCode>1100</DESTCode><AVETMISSCode>1101</AVETMISSCode><SDRCode>AUS</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country15\" msdata:rowOrder=\"14\"><ID>283</ID><Code>YC</Code><Name>Australian Antarctic Territory</Name><DESTCode>1603</DESTCode><AVETMISSCode>1603</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country16\" msdata:rowOrder=\"15\"><ID>279</ID><Code>YI</Code><Name>Australian External Territories, nec</Name><DESTCode>1199</DESTCode><AVETMISSCode>1199</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country17\" msdata:rowOrder=\"16\"><ID>14</ID><Code>AT</Code><Name>Austria</Name><DESTCode>2301</DESTCode><AVETMISSCode>2301</AVETMISSCode><SDRCode>AUT</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country18\" msdata:rowOrder=\"17\"><ID>15</ID><Code>AZ</Code><Name>Azerbaijan</Name><DESTCode>7203</DESTCode><AVETMISSCode>7203</AVETMISSCode><SDRCode>AZE</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country19\" msdata:rowOrder=\"18\"><ID>16</ID><Code>BS</Code><Name>Bahamas</Name><DESTCode>8404</DESTCode><AVETMISSCode>8404</AVETMISSCode><SDRCode>BHS</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country20\" msdata:rowOrder=\"19\"><ID>17</ID><Code>BH</Code><Name>Bahrain</Name><DESTCode>4201</DESTCode><AVETMISSCode>4201</AVETMISSCode><SDRCode>BHR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country21\" msdata:rowOrder=\"20\"><ID>18</ID><Code>BD</Code><Name>Bangladesh</Name><DESTCode>7101</DESTCode><AVETMISSCode>7101</AVETMISSCode><SDRCode>BGD</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country22\" msdata:rowOrder=\"21\"><ID>19</ID><Code>BB</Code><Name>Barbados</Name><DESTCode>8405</DESTCode><AVETMISSCode>8405</AVETMISSCode><SDRCode>BRB</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country23\" msdata:rowOrder=\"22\"><ID>20</ID><Code>BY</Code><Name>Belarus</Name><DESTCode>3301</DESTCode><AVETMISSCode>3301</AVETMISSCode><SDRCode>BLR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country24\" msdata:rowOrder=\"23\"><ID>21</ID><Code>BE</Code><Name>Belgium</Name><DESTCode>2302</DESTCode><AVETMISSCode>2302</AVETMISSCode><SDRCode>BEL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country25\" msdata:rowOrder=\"24\"><ID>22</ID><Code>BZ</Code><Name>Belize</Name><DESTCode>8301</DESTCode><AVETMISSCode>8301</AVETMISSCode><SDRCode>BLZ</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country26\" msdata:rowOrder=\"25\"><ID>23</ID><Code>BJ</Code><Name>Benin</Name><DESTCode>9101</DESTCode><AVETMISSCode>9101</AVETMISSCode><SDRCode>BEN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country27\" msdata:rowOrder=\"26\"><ID>24</ID><Code>BM</Code><Name>Bermuda</Name><DESTCode>8101</DESTCode><AVETMISSCode>8101</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country28\" msdata:rowOrder=\"27\"><ID>25</ID><Code>BT</Code><Name>Bhutan</Name><DESTCode>7102</DESTCode><AVETMISSCode>7102</AVETMISSCode><SDRCode>BTN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country29\" msdata:rowOrder=\"28\"><ID>26</ID><Code>BO</Code><Name>Bolivia</Name><DESTCode>8202</DESTCode><AVETMISSCode>8202</AVETMISSCode><SDRCode>BOL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country30\" msdata:rowOrder=\"29\"><ID>27</ID><Code>BA</Code><Name>Bosnia and Herzegovina</Name><DESTCode>3202</DESTCode><AVETMISSCode>3202</AVETMISSCode><SDRCode>BIH</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country31\" msdata:rowOrder=\"30\"><ID>28</ID><Code>BW</Code><Name>Botswana</Name><DESTCode>9202</DESTCode><AVETMISSCode>9202</AVETMISSCode><SDRCode>BWA</SDRCode></Country>");
		// The value 9998 recurs on several rows, such as this one, British Indian Ocean Territory
		// and French Southern Territories, so neither DESTCode nor AVETMISSCode is a unique key.
		country.append(
				"<Country diffgr:id=\"Country32\" msdata:rowOrder=\"31\"><ID>29</ID><Code>BV</Code><Name>Bouvet Island</Name><DESTCode>9998</DESTCode><AVETMISSCode>9998</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country33\" msdata:rowOrder=\"32\"><ID>30</ID><Code>BR</Code><Name>Brazil</Name><DESTCode>8203</DESTCode><AVETMISSCode>8203</AVETMISSCode><SDRCode>BRA</SDRCode></Country>");
		// Code BT repeats the Bhutan row's code, so Code alone does not identify a row. This row
		// also holds DESTCode 0 and an AVETMISSCode of 0 followed by three spaces; the padding is
		// part of the element text and survives into any value read back.
		country.append(
				"<Country diffgr:id=\"Country34\" msdata:rowOrder=\"33\"><ID>238</ID><Code>BT</Code><Name>Britain</Name><DESTCode>0</DESTCode><AVETMISSCode>0   </AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country35\" msdata:rowOrder=\"34\"><ID>284</ID><Code>YD</Code><Name>British Antarctic Territory</Name><DESTCode>1604</DESTCode><AVETMISSCode>1604</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country36\" msdata:rowOrder=\"35\"><ID>31</ID><Code>IO</Code><Name>British Indian Ocean Territory</Name><DESTCode>9998</DESTCode><AVETMISSCode>9998</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country37\" msdata:rowOrder=\"36\"><ID>32</ID><Code>BN</Code><Name>Brunei Darussalam</Name><DESTCode>5201</DESTCode><AVETMISSCode>5201</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country38\" msdata:rowOrder=\"37\"><ID>33</ID><Code>BG</Code><Name>Bulgaria</Name><DESTCode>3203</DESTCode><AVETMISSCode>3203</AVETMISSCode><SDRCode>BGR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country39\" msdata:rowOrder=\"38\"><ID>34</ID><Code>BF</Code><Name>Burkina Faso</Name><DESTCode>9102</DESTCode><AVETMISSCode>9102</AVETMISSCode><SDRCode>BFA</SDRCode></Country>");
		// ID 142 sits between IDs 34 and 35 because placement follows Name; position in the list
		// says nothing about ID order.
		country.append(
				"<Country diffgr:id=\"Country40\" msdata:rowOrder=\"39\"><ID>142</ID><Code>MM</Code><Name>Burma (Myanmar)</Name><DESTCode>5101</DESTCode><AVETMISSCode>5101</AVETMISSCode><SDRCode>MMR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country41\" msdata:rowOrder=\"40\"><ID>35</ID><Code>BI</Code><Name>Burundi</Name><DESTCode>9203</DESTCode><AVETMISSCode>9203</AVETMISSCode><SDRCode>BDI</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country42\" msdata:rowOrder=\"41\"><ID>36</ID><Code>KH</Code><Name>Cambodia</Name><DESTCode>5102</DESTCode><AVETMISSCode>5102</AVETMISSCode><SDRCode>KHM</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country43\" msdata:rowOrder=\"42\"><ID>37</ID><Code>CM</Code><Name>Cameroon</Name><DESTCode>9103</DESTCode><AVETMISSCode>9103</AVETMISSCode><SDRCode>CMR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country44\" msdata:rowOrder=\"43\"><ID>38</ID><Code>CA</Code><Name>Canada</Name><DESTCode>8102</DESTCode><AVETMISSCode>8102</AVETMISSCode><SDRCode>CAN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country45\" msdata:rowOrder=\"44\"><ID>39</ID><Code>CV</Code><Name>Cape Verde</Name><DESTCode>9104</DESTCode><AVETMISSCode>9104</AVETMISSCode><SDRCode>CPV</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country46\" msdata:rowOrder=\"45\"><ID>40</ID><Code>KY</Code><Name>Cayman Islands</Name><DESTCode>8406</DESTCode><AVETMISSCode>8406</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country47\" msdata:rowOrder=\"46\"><ID>41</ID><Code>CF</Code><Name>Central African Republic</Name><DESTCode>9105</DESTCode><AVETMISSCode>9105</AVETMISSCode><SDRCode>CAF</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country48\" msdata:rowOrder=\"47\"><ID>42</ID><Code>TD</Code><Name>Chad</Name><DESTCode>9106</DESTCode><AVETMISSCode>9106</AVETMISSCode><SDRCode>TCD</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country49\" msdata:rowOrder=\"48\"><ID>288</ID><Code>YK</Code><Name>Channel Islands</Name><DESTCode>2101</DESTCode><AVETMISSCode>2101</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country50\" msdata:rowOrder=\"49\"><ID>43</ID><Code>CL</Code><Name>Chile</Name><DESTCode>8204</DESTCode><AVETMISSCode>8204</AVETMISSCode><SDRCode>CHL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country51\" msdata:rowOrder=\"50\"><ID>285</ID><Code>YF</Code><Name>Chilean Antarctic Territory</Name><DESTCode>1605</DESTCode><AVETMISSCode>1605</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country52\" msdata:rowOrder=\"51\"><ID>44</ID><Code>CN</Code><Name>China (excludes SARs and Taiwan Province)</Name><DESTCode>6101</DESTCode><AVETMISSCode>6101</AVETMISSCode><SDRCode>CHN</SDRCode></Country>");
		// AVETMISSCode is 706 followed by a space while DESTCode is plain 706, so comparing the
		// two without trimming treats them as different. The Cocos row that follows has the same
		// shape.
		country.append(
				"<Country diffgr:id=\"Country53\" msdata:rowOrder=\"52\"><ID>45</ID><Code>ZH</Code><Name>Christmas Island</Name><DESTCode>706</DESTCode><AVETMISSCode>706 </AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country54\" msdata:rowOrder=\"53\"><ID>46</ID><Code>ZI</Code><Name>Cocos (Keeling) Islands</Name><DESTCode>707</DESTCode><AVETMISSCode>707 </AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country55\" msdata:rowOrder=\"54\"><ID>47</ID><Code>CO</Code><Name>Colombia</Name><DESTCode>8205</DESTCode><AVETMISSCode>8205</AVETMISSCode><SDRCode>COL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country56\" msdata:rowOrder=\"55\"><ID>48</ID><Code>KM</Code><Name>Comoros</Name><DESTCode>9204</DESTCode><AVETMISSCode>9204</AVETMISSCode><SDRCode>COM</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country57\" msdata:rowOrder=\"56\"><ID>49</ID><Code>CG</Code><Name>Congo</Name><DESTCode>9107</DESTCode><AVETMISSCode>9107</AVETMISSCode><SDRCode>COG</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country58\" msdata:rowOrder=\"57\"><ID>50</ID><Code>CD</Code><Name>Congo, Democratic Republic of</Name><DESTCode>9108</DESTCode><AVETMISSCode>9108</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country59\" msdata:rowOrder=\"58\"><ID>51</ID><Code>CK</Code><Name>Cook Islands</Name><DESTCode>1501</DESTCode><AVETMISSCode>1501</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country60\" msdata:rowOrder=\"59\"><ID>52</ID><Code>CR</Code><Name>Costa Rica</Name><DESTCode>8302</DESTCode><AVETMISSCode>8302</AVETMISSCode><SDRCode>CRI</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country61\" msdata:rowOrder=\"60\"><ID>54</ID><Code>HR</Code><Name>Croatia</Name><DESTCode>3204</DESTCode><AVETMISSCode>3204</AVETMISSCode><SDRCode>HRV</SDRCode></Country>");
		// No DESTCode or AVETMISSCode, and Code SK, a value shared by seven rows: this one, Lao
		// People's Democratic Republic, Libyan Arab Jamahiriya, Macedonia, Palestinian Territory,
		// Slovakia and Timor-Leste. Of those seven only Slovakia carries DESTCode and
		// AVETMISSCode, so a lookup by Code SK returns several rows.
		country.append(
				"<Country diffgr:id=\"Country62\" msdata:rowOrder=\"61\"><ID>249</ID><Code>SK</Code><Name>Cuba</Name><SDRCode>CUB</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country63\" msdata:rowOrder=\"62\"><ID>55</ID><Code>CY</Code><Name>Cyprus</Name><DESTCode>3205</DESTCode><AVETMISSCode>3205</AVETMISSCode><SDRCode>CYP</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country64\" msdata:rowOrder=\"63\"><ID>56</ID><Code>CZ</Code><Name>Czech Republic</Name><DESTCode>3302</DESTCode><AVETMISSCode>3302</AVETMISSCode><SDRCode>CZE</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country65\" msdata:rowOrder=\"64\"><ID>57</ID><Code>DK</Code><Name>Denmark</Name><DESTCode>2401</DESTCode><AVETMISSCode>2401</AVETMISSCode><SDRCode>DNK</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country66\" msdata:rowOrder=\"65\"><ID>58</ID><Code>DJ</Code><Name>Djibouti</Name><DESTCode>9205</DESTCode><AVETMISSCode>9205</AVETMISSCode><SDRCode>DJI</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country67\" msdata:rowOrder=\"66\"><ID>59</ID><Code>DM</Code><Name>Dominica</Name><DESTCode>8408</DESTCode><AVETMISSCode>8408</AVETMISSCode><SDRCode>DMA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country68\" msdata:rowOrder=\"67\"><ID>60</ID><Code>DO</Code><Name>Dominican Republic</Name><DESTCode>8411</DESTCode><AVETMISSCode>8411</AVETMISSCode><SDRCode>DOM</SDRCode></Country>");
		// East Timor and the later Timor-Leste row are separate entries with different ID and
		// Code, so both names appear in the list.
		country.append(
				"<Country diffgr:id=\"Country69\" msdata:rowOrder=\"68\"><ID>61</ID><Code>TP</Code><Name>East Timor</Name><DESTCode>5206</DESTCode><AVETMISSCode>5206</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country70\" msdata:rowOrder=\"69\"><ID>62</ID><Code>EC</Code><Name>Ecuador</Name><DESTCode>8206</DESTCode><AVETMISSCode>8206</AVETMISSCode><SDRCode>ECU</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country71\" msdata:rowOrder=\"70\"><ID>63</ID><Code>EG</Code><Name>Egypt</Name><DESTCode>4102</DESTCode><AVETMISSCode>4102</AVETMISSCode><SDRCode>EGY</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country72\" msdata:rowOrder=\"71\"><ID>64</ID><Code>SV</Code><Name>El Salvador</Name><DESTCode>8303</DESTCode><AVETMISSCode>8303</AVETMISSCode><SDRCode>SLV</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country73\" msdata:rowOrder=\"72\"><ID>236</ID><Code>YL</Code><Name>England</Name><DESTCode>2102</DESTCode><AVETMISSCode>2102</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country74\" msdata:rowOrder=\"73\"><ID>65</ID><Code>GQ</Code><Name>Equatorial Guinea</Name><DESTCode>9112</DESTCode><AVETMISSCode>9112</AVETMISSCode><SDRCode>GNQ</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country75\" msdata:rowOrder=\"74\"><ID>66</ID><Code>ER</Code><Name>Eritrea</Name><DESTCode>9206</DESTCode><AVETMISSCode>9206</AVETMISSCode><SDRCode>ERI</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country76\" msdata:rowOrder=\"75\"><ID>67</ID><Code>EE</Code><Name>Estonia</Name><DESTCode>3303</DESTCode><AVETMISSCode>3303</AVETMISSCode><SDRCode>EST</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country77\" msdata:rowOrder=\"76\"><ID>68</ID><Code>ET</Code><Name>Ethiopia</Name><DESTCode>9207</DESTCode><AVETMISSCode>9207</AVETMISSCode><SDRCode>ETH</SDRCode></Country>");
		// ID 71 comes before ID 70 on the next row, again because rows are ordered by Name.
		country.append(
				"<Country diffgr:id=\"Country78\" msdata:rowOrder=\"77\"><ID>71</ID><Code>FO</Code><Name>Faeroe Islands</Name><DESTCode>2402</DESTCode><AVETMISSCode>2402</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country79\" msdata:rowOrder=\"78\"><ID>70</ID><Code>FK</Code><Name>Falkland Islands</Name><DESTCode>8207</DESTCode><AVETMISSCode>8207</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country80\" msdata:rowOrder=\"79\"><ID>72</ID><Code>FJ</Code><Name>Fiji</Name><DESTCode>1502</DESTCode><AVETMISSCode>1502</AVETMISSCode><SDRCode>FJI</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country81\" msdata:rowOrder=\"80\"><ID>73</ID><Code>FI</Code><Name>Finland</Name><DESTCode>2403</DESTCode><AVETMISSCode>2403</AVETMISSCode><SDRCode>FIN</SDRCode></Country>");
		// This row has Code MK and both location codes; the separate Macedonia row further down
		// has Code SK and only an SDRCode.
		country.append(
				"<Country diffgr:id=\"Country82\" msdata:rowOrder=\"81\"><ID>69</ID><Code>MK</Code><Name>Former Yugoslav Republic of Macedonia (FYROM)</Name><DESTCode>3206</DESTCode><AVETMISSCode>3206</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country83\" msdata:rowOrder=\"82\"><ID>74</ID><Code>FR</Code><Name>France</Name><DESTCode>2303</DESTCode><AVETMISSCode>2303</AVETMISSCode><SDRCode>FRA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country84\" msdata:rowOrder=\"83\"><ID>75</ID><Code>GF</Code><Name>French Guiana</Name><DESTCode>8208</DESTCode><AVETMISSCode>8208</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country85\" msdata:rowOrder=\"84\"><ID>76</ID><Code>PF</Code><Name>French Polynesia</Name><DESTCode>1503</DESTCode><AVETMISSCode>1503</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country86\" msdata:rowOrder=\"85\"><ID>77</ID><Code>TF</Code><Name>French Southern Territories</Name><DESTCode>9998</DESTCode><AVETMISSCode>9998</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country87\" msdata:rowOrder=\"86\"><ID>78</ID><Code>GA</Code><Name>Gabon</Name><DESTCode>9113</DESTCode><AVETMISSCode>9113</AVETMISSCode><SDRCode>GAB</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country88\" msdata:rowOrder=\"87\"><ID>79</ID><Code>GM</Code><Name>Gambia</Name><DESTCode>9114</DESTCode><AVETMISSCode>9114</AVETMISSCode><SDRCode>GMB</SDRCode></Country>");
		// Gaza Strip and West Bank, Code PS, and Palestinian Territory, Occupied, Code SK, are
		// separate rows with different ID values.
		country.append(
				"<Country diffgr:id=\"Country89\" msdata:rowOrder=\"88\"><ID>296</ID><Code>PS</Code><Name>Gaza Strip and West Bank</Name><DESTCode>4202</DESTCode><AVETMISSCode>4202</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country90\" msdata:rowOrder=\"89\"><ID>80</ID><Code>GE</Code><Name>Georgia</Name><DESTCode>7204</DESTCode><AVETMISSCode>7204</AVETMISSCode><SDRCode>GEO</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country91\" msdata:rowOrder=\"90\"><ID>81</ID><Code>DE</Code><Name>Germany</Name><DESTCode>2304</DESTCode><AVETMISSCode>2304</AVETMISSCode><SDRCode>DEU</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country92\" msdata:rowOrder=\"91\"><ID>82</ID><Code>GH</Code><Name>Ghana</Name><DESTCode>9115</DESTCode><AVETMISSCode>9115</AVETMISSCode><SDRCode>GHA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country93\" msdata:rowOrder=\"92\"><ID>83</ID><Code>GI</Code><Name>Gibraltar</Name><DESTCode>3102</DESTCode><AVETMISSCode>3102</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country94\" msdata:rowOrder=\"93\"><ID>84</ID><Code>GR</Code><Name>Greece</Name><DESTCode>3207</DESTCode><AVETMISSCode>3207</AVETMISSCode><SDRCode>GRC</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country95\" msdata:rowOrder=\"94\"><ID>85</ID><Code>GL</Code><Name>Greenland</Name><DESTCode>2404</DESTCode><AVETMISSCode>2404</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country96\" msdata:rowOrder=\"95\"><ID>86</ID><Code>GD</Code><Name>Grenada</Name><DESTCode>8412</DESTCode><AVETMISSCode>8412</AVETMISSCode><SDRCode>GRD</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country97\" msdata:rowOrder=\"96\"><ID>87</ID><Code>GP</Code><Name>Guadeloupe</Name><DESTCode>8413</DESTCode><AVETMISSCode>8413</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country98\" msdata:rowOrder=\"97\"><ID>88</ID><Code>GU</Code><Name>Guam</Name><DESTCode>1401</DESTCode><AVETMISSCode>1401</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country99\" msdata:rowOrder=\"98\"><ID>89</ID><Code>GT</Code><Name>Guatemala</Name><DESTCode>8304</DESTCode><AVETMISSCode>8304</AVETMISSCode><SDRCode>GTM</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country100\" msdata:rowOrder=\"99\"><ID>90</ID><Code>GN</Code><Name>Guinea</Name><DESTCode>9116</DESTCode><AVETMISSCode>9116</AVETMISSCode><SDRCode>GIN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country101\" msdata:rowOrder=\"100\"><ID>91</ID><Code>GW</Code><Name>Guinea-Bissau</Name><DESTCode>9117</DESTCode><AVETMISSCode>9117</AVETMISSCode><SDRCode>GNB</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country102\" msdata:rowOrder=\"101\"><ID>92</ID><Code>GY</Code><Name>Guyana</Name><DESTCode>8211</DESTCode><AVETMISSCode>8211</AVETMISSCode><SDRCode>GUY</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country103\" msdata:rowOrder=\"102\"><ID>93</ID><Code>HT</Code><Name>Haiti</Name><DESTCode>8414</DESTCode><AVETMISSCode>8414</AVETMISSCode><SDRCode>HTI</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country104\" msdata:rowOrder=\"103\"><ID>94</ID><Code>HM</Code><Name>Heard and McDonald Islands</Name><DESTCode>9998</DESTCode><AVETMISSCode>9998</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country105\" msdata:rowOrder=\"104\"><ID>224</ID><Code>VA</Code><Name>Holy See</Name><DESTCode>3103</DESTCode><AVETMISSCode>3103</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country106\" msdata:rowOrder=\"105\"><ID>95</ID><Code>HN</Code><Name>Honduras</Name><DESTCode>8305</DESTCode><AVETMISSCode>8305</AVETMISSCode><SDRCode>HND</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country107\" msdata:rowOrder=\"106\"><ID>96</ID><Code>HK</Code><Name>Hong Kong (SAR of China)</Name><DESTCode>6102</DESTCode><AVETMISSCode>6102</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country108\" msdata:rowOrder=\"107\"><ID>97</ID><Code>HU</Code><Name>Hungary</Name><DESTCode>3304</DESTCode><AVETMISSCode>3304</AVETMISSCode><SDRCode>HUN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country109\" msdata:rowOrder=\"108\"><ID>98</ID><Code>IS</Code><Name>Iceland</Name><DESTCode>2405</DESTCode><AVETMISSCode>2405</AVETMISSCode><SDRCode>ISL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country110\" msdata:rowOrder=\"109\"><ID>99</ID><Code>IN</Code><Name>India</Name><DESTCode>7103</DESTCode><AVETMISSCode>7103</AVETMISSCode><SDRCode>IND</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country111\" msdata:rowOrder=\"110\"><ID>100</ID><Code>ID</Code><Name>Indonesia</Name><DESTCode>5202</DESTCode><AVETMISSCode>5202</AVETMISSCode><SDRCode>IDN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country112\" msdata:rowOrder=\"111\"><ID>297</ID><Code>IR</Code><Name>Iran</Name><DESTCode>4203</DESTCode><AVETMISSCode>4203</AVETMISSCode><SDRCode>IRN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country113\" msdata:rowOrder=\"112\"><ID>101</ID><Code>IQ</Code><Name>Iraq</Name><DESTCode>4204</DESTCode><AVETMISSCode>4204</AVETMISSCode><SDRCode>IRQ</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country114\" msdata:rowOrder=\"113\"><ID>102</ID><Code>IE</Code><Name>Ireland</Name><DESTCode>2201</DESTCode><AVETMISSCode>2201</AVETMISSCode><SDRCode>IRL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country115\" msdata:rowOrder=\"114\"><ID>289</ID><Code>IM</Code><Name>Isle of Man</Name><DESTCode>2103</DESTCode><AVETMISSCode>2103</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country116\" msdata:rowOrder=\"115\"><ID>103</ID><Code>IL</Code><Name>Israel</Name><DESTCode>4205</DESTCode><AVETMISSCode>4205</AVETMISSCode><SDRCode>ISR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country117\" msdata:rowOrder=\"116\"><ID>104</ID><Code>IT</Code><Name>Italy</Name><DESTCode>3104</DESTCode><AVETMISSCode>3104</AVETMISSCode><SDRCode>ITA</SDRCode></Country>");
		// The apostrophe in the name is written literally; it is legal in element text and needs
		// no escaping inside the Java string.
		country.append(
				"<Country diffgr:id=\"Country118\" msdata:rowOrder=\"117\"><ID>53</ID><Code>CI</Code><Name>Ivory Coast (Cote d'Ivoire)</Name><DESTCode>9111</DESTCode><AVETMISSCode>9111</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country119\" msdata:rowOrder=\"118\"><ID>105</ID><Code>JM</Code><Name>Jamaica</Name><DESTCode>8415</DESTCode><AVETMISSCode>8415</AVETMISSCode><SDRCode>JAM</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country120\" msdata:rowOrder=\"119\"><ID>106</ID><Code>JP</Code><Name>Japan</Name><DESTCode>6201</DESTCode><AVETMISSCode>6201</AVETMISSCode><SDRCode>JPN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country121\" msdata:rowOrder=\"120\"><ID>107</ID><Code>JO</Code><Name>Jordan</Name><DESTCode>4206</DESTCode><AVETMISSCode>4206</AVETMISSCode><SDRCode>JOR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country122\" msdata:rowOrder=\"121\"><ID>108</ID><Code>KZ</Code><Name>Kazakhstan</Name><DESTCode>7205</DESTCode><AVETMISSCode>7205</AVETMISSCode><SDRCode>KAZ</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country123\" msdata:rowOrder=\"122\"><ID>109</ID><Code>KE</Code><Name>Kenya</Name><DESTCode>9208</DESTCode><AVETMISSCode>9208</AVETMISSCode><SDRCode>KEN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country124\" msdata:rowOrder=\"123\"><ID>110</ID><Code>KI</Code><Name>Kiribati</Name><DESTCode>1402</DESTCode><AVETMISSCode>1402</AVETMISSCode><SDRCode>KIR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country125\" msdata:rowOrder=\"124\"><ID>298</ID><Code>KP</Code><Name>Korea, Democratic People's Republic of (North)</Name><DESTCode>6202</DESTCode><AVETMISSCode>6202</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country126\" msdata:rowOrder=\"125\"><ID>111</ID><Code>KR</Code><Name>Korea, Republic of (South)</Name><DESTCode>6203</DESTCode><AVETMISSCode>6203</AVETMISSCode><SDRCode>KOR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country127\" msdata:rowOrder=\"126\"><ID>112</ID><Code>KW</Code><Name>Kuwait</Name><DESTCode>4207</DESTCode><AVETMISSCode>4207</AVETMISSCode><SDRCode>KWT</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country128\" msdata:rowOrder=\"127\"><ID>113</ID><Code>KG</Code><Name>Kyrgyz Republic</Name><DESTCode>7206</DESTCode><AVETMISSCode>7206</AVETMISSCode><SDRCode>KGZ</SDRCode></Country>");
		// &#x2019; is an XML character reference that an XML parser replaces with a single
		// right-quotation character, so the Name read back differs from the source text; searching
		// for the name by its literal source form will not match.
		country.append(
				"<Country diffgr:id=\"Country129\" msdata:rowOrder=\"128\"><ID>250</ID><Code>SK</Code><Name>Lao People&#x2019;s Democratic Republic</Name><SDRCode>LAO</SDRCode></Country>");
		// A distinct Laos row with Code LA, ID 114 and both location codes, beside the Lao row
		// just before it, which has only an SDRCode.
		country.append(
				"<Country diffgr:id=\"Country130\" msdata:rowOrder=\"129\"><ID>114</ID><Code>LA</Code><Name>Laos</Name><DESTCode>5103</DESTCode><AVETMISSCode>5103</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country131\" msdata:rowOrder=\"130\"><ID>115</ID><Code>LV</Code><Name>Latvia</Name><DESTCode>3305</DESTCode><AVETMISSCode>3305</AVETMISSCode><SDRCode>LVA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country132\" msdata:rowOrder=\"131\"><ID>116</ID><Code>LB</Code><Name>Lebanon</Name><DESTCode>4208</DESTCode><AVETMISSCode>4208</AVETMISSCode><SDRCode>LBN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country133\" msdata:rowOrder=\"132\"><ID>117</ID><Code>LS</Code><Name>Lesotho</Name><DESTCode>9211</DESTCode><AVETMISSCode>9211</AVETMISSCode><SDRCode>LSO</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country134\" msdata:rowOrder=\"133\"><ID>118</ID><Code>LR</Code><Name>Liberia</Name><DESTCode>9118</DESTCode><AVETMISSCode>9118</AVETMISSCode><SDRCode>LBR</SDRCode></Country>");
		// Libya, ID 294 and Code LY, and the following Libyan Arab Jamahiriya, ID 251 and Code SK,
		// are two rows; matching by Name picks one or the other depending on the spelling
		// supplied.
		country.append(
				"<Country diffgr:id=\"Country135\" msdata:rowOrder=\"134\"><ID>294</ID><Code>LY</Code><Name>Libya</Name><DESTCode>4103</DESTCode><AVETMISSCode>4103</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country136\" msdata:rowOrder=\"135\"><ID>251</ID><Code>SK</Code><Name>Libyan Arab Jamahiriya</Name><SDRCode>LBY</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country137\" msdata:rowOrder=\"136\"><ID>119</ID><Code>LI</Code><Name>Liechtenstein</Name><DESTCode>2305</DESTCode><AVETMISSCode>2305</AVETMISSCode><SDRCode>LIE</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country138\" msdata:rowOrder=\"137\"><ID>120</ID><Code>LT</Code><Name>Lithuania</Name><DESTCode>3306</DESTCode><AVETMISSCode>3306</AVETMISSCode><SDRCode>LTU</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country139\" msdata:rowOrder=\"138\"><ID>121</ID><Code>LU</Code><Name>Luxembourg</Name><DESTCode>2306</DESTCode><AVETMISSCode>2306</AVETMISSCode><SDRCode>LUX</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country140\" msdata:rowOrder=\"139\"><ID>122</ID><Code>MO</Code><Name>Macau (SAR of China)</Name><DESTCode>6103</DESTCode><AVETMISSCode>6103</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country141\" msdata:rowOrder=\"140\"><ID>252</ID><Code>SK</Code><Name>Macedonia</Name><SDRCode>MKD</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country142\" msdata:rowOrder=\"141\"><ID>123</ID><Code>MG</Code><Name>Madagascar</Name><DESTCode>9212</DESTCode><AVETMISSCode>9212</AVETMISSCode><SDRCode>MDG</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country143\" msdata:rowOrder=\"142\"><ID>124</ID><Code>MW</Code><Name>Malawi</Name><DESTCode>9213</DESTCode><AVETMISSCode>9213</AVETMISSCode><SDRCode>MWI</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country144\" msdata:rowOrder=\"143\"><ID>125</ID><Code>MY</Code><Name>Malaysia</Name><DESTCode>5203</DESTCode><AVETMISSCode>5203</AVETMISSCode><SDRCode>MYS</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country145\" msdata:rowOrder=\"144\"><ID>126</ID><Code>MV</Code><Name>Maldives</Name><DESTCode>7104</DESTCode><AVETMISSCode>7104</AVETMISSCode><SDRCode>MDV</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country146\" msdata:rowOrder=\"145\"><ID>127</ID><Code>ML</Code><Name>Mali</Name><DESTCode>9121</DESTCode><AVETMISSCode>9121</AVETMISSCode><SDRCode>MLI</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country147\" msdata:rowOrder=\"146\"><ID>128</ID><Code>MT</Code><Name>Malta</Name><DESTCode>3105</DESTCode><AVETMISSCode>3105</AVETMISSCode><SDRCode>MLT</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country148\" msdata:rowOrder=\"147\"><ID>129</ID><Code>MH</Code><Name>Marshall Islands</Name><DESTCode>1403</DESTCode><AVETMISSCode>1403</AVETMISSCode><SDRCode>MHL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country149\" msdata:rowOrder=\"148\"><ID>130</ID><Code>MQ</Code><Name>Martinique</Name><DESTCode>8416</DESTCode><AVETMISSCode>8416</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country150\" msdata:rowOrder=\"149\"><ID>131</ID><Code>MR</Code><Name>Mauritania</Name><DESTCode>9122</DESTCode><AVETMISSCode>9122</AVETMISSCode><SDRCode>MRT</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country151\" msdata:rowOrder=\"150\"><ID>132</ID><Code>MU</Code><Name>Mauritius</Name><DESTCode>9214</DESTCode><AVETMISSCode>9214</AVETMISSCode><SDRCode>MUS</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country152\" msdata:rowOrder=\"151\"><ID>133</ID><Code>YT</Code><Name>Mayotte</Name><DESTCode>9215</DESTCode><AVETMISSCode>9215</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country153\" msdata:rowOrder=\"152\"><ID>134</ID><Code>MX</Code><Name>Mexico</Name><DESTCode>8306</DESTCode><AVETMISSCode>8306</AVETMISSCode><SDRCode>MEX</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country154\" msdata:rowOrder=\"153\"><ID>135</ID><Code>FM</Code><Name>Micronesia, Federated States of</Name><DESTCode>1404</DESTCode><AVETMISSCode>1404</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country155\" msdata:rowOrder=\"154\"><ID>136</ID><Code>MD</Code><Name>Moldova</Name><DESTCode>3208</DESTCode><AVETMISSCode>3208</AVETMISSCode><SDRCode>MDA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country156\" msdata:rowOrder=\"155\"><ID>137</ID><Code>MC</Code><Name>Monaco</Name><DESTCode>2307</DESTCode><AVETMISSCode>2307</AVETMISSCode><SDRCode>MCO</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country157\" msdata:rowOrder=\"156\"><ID>138</ID><Code>MN</Code><Name>Mongolia</Name><DESTCode>6104</DESTCode><AVETMISSCode>6104</AVETMISSCode><SDRCode>MNG</SDRCode></Country>");
		// Montenegro, Serbia and the combined Serbia and Montenegro row all exist, each with its
		// own ID, Code and DESTCode.
		country.append(
				"<Country diffgr:id=\"Country158\" msdata:rowOrder=\"157\"><ID>292</ID><Code>ME</Code><Name>Montenegro</Name><DESTCode>3214</DESTCode><AVETMISSCode>3214</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country159\" msdata:rowOrder=\"158\"><ID>139</ID><Code>MS</Code><Name>Montserrat</Name><DESTCode>8417</DESTCode><AVETMISSCode>8417</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country160\" msdata:rowOrder=\"159\"><ID>140</ID><Code>MA</Code><Name>Morocco</Name><DESTCode>4104</DESTCode><AVETMISSCode>4104</AVETMISSCode><SDRCode>MAR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country161\" msdata:rowOrder=\"160\"><ID>141</ID><Code>MZ</Code><Name>Mozambique</Name><DESTCode>9216</DESTCode><AVETMISSCode>9216</AVETMISSCode><SDRCode>MOZ</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country162\" msdata:rowOrder=\"161\"><ID>143</ID><Code>NA</Code><Name>Namibia</Name><DESTCode>9217</DESTCode><AVETMISSCode>9217</AVETMISSCode><SDRCode>NAM</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country163\" msdata:rowOrder=\"162\"><ID>144</ID><Code>NR</Code><Name>Nauru</Name><DESTCode>1405</DESTCode><AVETMISSCode>1405</AVETMISSCode><SDRCode>NRU</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country164\" msdata:rowOrder=\"163\"><ID>145</ID><Code>NP</Code><Name>Nepal</Name><DESTCode>7105</DESTCode><AVETMISSCode>7105</AVETMISSCode><SDRCode>NPL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country165\" msdata:rowOrder=\"164\"><ID>146</ID><Code>NL</Code><Name>Netherlands</Name><DESTCode>2308</DESTCode><AVETMISSCode>2308</AVETMISSCode><SDRCode>NLD</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country166\" msdata:rowOrder=\"165\"><ID>147</ID><Code>AN</Code><Name>Netherlands Antilles</Name><DESTCode>8418</DESTCode><AVETMISSCode>8418</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country167\" msdata:rowOrder=\"166\"><ID>148</ID><Code>NC</Code><Name>New Caledonia</Name><DESTCode>1301</DESTCode><AVETMISSCode>1301</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country168\" msdata:rowOrder=\"167\"><ID>149</ID><Code>NZ</Code><Name>New Zealand</Name><DESTCode>1201</DESTCode><AVETMISSCode>1201</AVETMISSCode><SDRCode>NZL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country169\" msdata:rowOrder=\"168\"><ID>150</ID><Code>NI</Code><Name>Nicaragua</Name><DESTCode>8307</DESTCode><AVETMISSCode>8307</AVETMISSCode><SDRCode>NIC</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country170\" msdata:rowOrder=\"169\"><ID>151</ID><Code>NE</Code><Name>Niger</Name><DESTCode>9123</DESTCode><AVETMISSCode>9123</AVETMISSCode><SDRCode>NER</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country171\" msdata:rowOrder=\"170\"><ID>152</ID><Code>NG</Code><Name>Nigeria</Name><DESTCode>9124</DESTCode><AVETMISSCode>9124</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country172\" msdata:rowOrder=\"171\"><ID>153</ID><Code>NU</Code><Name>Niue</Name><DESTCode>1504</DESTCode><AVETMISSCode>1504</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country173\" msdata:rowOrder=\"172\"><ID>154</ID><Code>NF</Code><Name>Norfolk Island</Name><DESTCode>1102</DESTCode><AVETMISSCode>1102</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country174\" msdata:rowOrder=\"173\"><ID>295</ID><Code>YQ</Code><Name>North Africa, nec</Name><DESTCode>4199</DESTCode><AVETMISSCode>4199</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country175\" msdata:rowOrder=\"174\"><ID>290</ID><Code>YN</Code><Name>Northern Ireland</Name><DESTCode>2104</DESTCode><AVETMISSCode>2104</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country176\" msdata:rowOrder=\"175\"><ID>155</ID><Code>MP</Code><Name>Northern Mariana Islands</Name><DESTCode>1406</DESTCode><AVETMISSCode>1406</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country177\" msdata:rowOrder=\"176\"><ID>156</ID><Code>NO</Code><Name>Norway</Name><DESTCode>2406</DESTCode><AVETMISSCode>2406</AVETMISSCode><SDRCode>NOR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country178\" msdata:rowOrder=\"177\"><ID>157</ID><Code>OM</Code><Name>Oman</Name><DESTCode>4211</DESTCode><AVETMISSCode>4211</AVETMISSCode><SDRCode>OMN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country179\" msdata:rowOrder=\"178\"><ID>158</ID><Code>PK</Code><Name>Pakistan</Name><DESTCode>7106</DESTCode><AVETMISSCode>7106</AVETMISSCode><SDRCode>PAK</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country180\" msdata:rowOrder=\"179\"><ID>159</ID><Code>PW</Code><Name>Palau</Name><DESTCode>1407</DESTCode><AVETMISSCode>1407</AVETMISSCode><SDRCode>PLW</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country181\" msdata:rowOrder=\"180\"><ID>253</ID><Code>SK</Code><Name>Palestinian Territory, Occupied</Name><SDRCode>PSE</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country182\" msdata:rowOrder=\"181\"><ID>160</ID><Code>PA</Code><Name>Panama</Name><DESTCode>8308</DESTCode><AVETMISSCode>8308</AVETMISSCode><SDRCode>PAN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country183\" msdata:rowOrder=\"182\"><ID>161</ID><Code>PG</Code><Name>Papua New Guinea</Name><DESTCode>1302</DESTCode><AVETMISSCode>1302</AVETMISSCode><SDRCode>PNG</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country184\" msdata:rowOrder=\"183\"><ID>162</ID><Code>PY</Code><Name>Paraguay</Name><DESTCode>8212</DESTCode><AVETMISSCode>8212</AVETMISSCode><SDRCode>PRY</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country185\" msdata:rowOrder=\"184\"><ID>163</ID><Code>PE</Code><Name>Peru</Name><DESTCode>8213</DESTCode><AVETMISSCode>8213</AVETMISSCode><SDRCode>PER</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country186\" msdata:rowOrder=\"185\"><ID>164</ID><Code>PH</Code><Name>Philippines</Name><DESTCode>5204</DESTCode><AVETMISSCode>5204</AVETMISSCode><SDRCode>PHL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country187\" msdata:rowOrder=\"186\"><ID>165</ID><Code>PN</Code><Name>Pitcairn Islands</Name><DESTCode>1513</DESTCode><AVETMISSCode>1513</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country188\" msdata:rowOrder=\"187\"><ID>166</ID><Code>PL</Code><Name>Poland</Name><DESTCode>3307</DESTCode><AVETMISSCode>3307</AVETMISSCode><SDRCode>POL</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country189\" msdata:rowOrder=\"188\"><ID>280</ID><Code>YJ</Code><Name>Polynesia (excludes Hawaii), nec</Name><DESTCode>1599</DESTCode><AVETMISSCode>1599</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country190\" msdata:rowOrder=\"189\"><ID>167</ID><Code>PT</Code><Name>Portugal</Name><DESTCode>3106</DESTCode><AVETMISSCode>3106</AVETMISSCode><SDRCode>PRT</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country191\" msdata:rowOrder=\"190\"><ID>168</ID><Code>PR</Code><Name>Puerto Rico</Name><DESTCode>8421</DESTCode><AVETMISSCode>8421</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country192\" msdata:rowOrder=\"191\"><ID>169</ID><Code>QA</Code><Name>Qatar</Name><DESTCode>4212</DESTCode><AVETMISSCode>4212</AVETMISSCode><SDRCode>QAT</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country193\" msdata:rowOrder=\"192\"><ID>286</ID><Code>YG</Code><Name>Queen Maud Land (Norway)</Name><DESTCode>1606</DESTCode><AVETMISSCode>1606</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country194\" msdata:rowOrder=\"193\"><ID>170</ID><Code>RE</Code><Name>Reunion</Name><DESTCode>9218</DESTCode><AVETMISSCode>9218</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country195\" msdata:rowOrder=\"194\"><ID>171</ID><Code>RO</Code><Name>Romania</Name><DESTCode>3211</DESTCode><AVETMISSCode>3211</AVETMISSCode><SDRCode>ROU</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country196\" msdata:rowOrder=\"195\"><ID>287</ID><Code>YH</Code><Name>Ross Dependency (New Zealand)</Name><DESTCode>1607</DESTCode><AVETMISSCode>1607</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country197\" msdata:rowOrder=\"196\"><ID>172</ID><Code>RU</Code><Name>Russian Federation</Name><DESTCode>3308</DESTCode><AVETMISSCode>3308</AVETMISSCode><SDRCode>RUS</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country198\" msdata:rowOrder=\"197\"><ID>173</ID><Code>RW</Code><Name>Rwanda</Name><DESTCode>9221</DESTCode><AVETMISSCode>9221</AVETMISSCode><SDRCode>RWA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country199\" msdata:rowOrder=\"198\"><ID>174</ID><Code>WS</Code><Name>Samoa</Name><DESTCode>1505</DESTCode><AVETMISSCode>1505</AVETMISSCode><SDRCode>WSM</SDRCode></Country>");
		// ID 4 appears this far down because the Name begins with Samoa; ID values are not
		// assigned by position.
		country.append(
				"<Country diffgr:id=\"Country200\" msdata:rowOrder=\"199\"><ID>4</ID><Code>AS</Code><Name>Samoa, American</Name><DESTCode>1506</DESTCode><AVETMISSCode>1506</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country201\" msdata:rowOrder=\"200\"><ID>175</ID><Code>SM</Code><Name>San Marino</Name><DESTCode>3107</DESTCode><AVETMISSCode>3107</AVETMISSCode><SDRCode>SMR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country202\" msdata:rowOrder=\"201\"><ID>176</ID><Code>ST</Code><Name>Sao Tome and Principe</Name><DESTCode>9125</DESTCode><AVETMISSCode>9125</AVETMISSCode><SDRCode>STP</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country203\" msdata:rowOrder=\"202\"><ID>177</ID><Code>SA</Code><Name>Saudi Arabia</Name><DESTCode>4213</DESTCode><AVETMISSCode>4213</AVETMISSCode><SDRCode>SAU</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country204\" msdata:rowOrder=\"203\"><ID>237</ID><Code>YO</Code><Name>Scotland</Name><DESTCode>2105</DESTCode><AVETMISSCode>2105</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country205\" msdata:rowOrder=\"204\"><ID>178</ID><Code>SN</Code><Name>Senegal</Name><DESTCode>9126</DESTCode><AVETMISSCode>9126</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country206\" msdata:rowOrder=\"205\"><ID>293</ID><Code>RS</Code><Name>Serbia</Name><DESTCode>3215</DESTCode><AVETMISSCode>3215</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country207\" msdata:rowOrder=\"206\"><ID>179</ID><Code>YU</Code><Name>Serbia and Montenegro</Name><DESTCode>3213</DESTCode><AVETMISSCode>3213</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country208\" msdata:rowOrder=\"207\"><ID>180</ID><Code>SC</Code><Name>Seychelles</Name><DESTCode>9223</DESTCode><AVETMISSCode>9223</AVETMISSCode><SDRCode>SYC</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country209\" msdata:rowOrder=\"208\"><ID>181</ID><Code>SL</Code><Name>Sierra Leone</Name><DESTCode>9127</DESTCode><AVETMISSCode>9127</AVETMISSCode><SDRCode>SLE</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country210\" msdata:rowOrder=\"209\"><ID>182</ID><Code>SG</Code><Name>Singapore</Name><DESTCode>5205</DESTCode><AVETMISSCode>5205</AVETMISSCode><SDRCode>SGP</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country211\" msdata:rowOrder=\"210\"><ID>183</ID><Code>SK</Code><Name>Slovakia</Name><DESTCode>3311</DESTCode><AVETMISSCode>3311</AVETMISSCode><SDRCode>SVK</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country212\" msdata:rowOrder=\"211\"><ID>184</ID><Code>SI</Code><Name>Slovenia</Name><DESTCode>3212</DESTCode><AVETMISSCode>3212</AVETMISSCode><SDRCode>SVN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country213\" msdata:rowOrder=\"212\"><ID>185</ID><Code>SB</Code><Name>Solomon Islands</Name><DESTCode>1303</DESTCode><AVETMISSCode>1303</AVETMISSCode><SDRCode>SLB</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country214\" msdata:rowOrder=\"213\"><ID>186</ID><Code>SO</Code><Name>Somalia</Name><DESTCode>9224</DESTCode><AVETMISSCode>9224</AVETMISSCode><SDRCode>SOM</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country215\" msdata:rowOrder=\"214\"><ID>187</ID><Code>ZA</Code><Name>South Africa</Name><DESTCode>9225</DESTCode><AVETMISSCode>9225</AVETMISSCode><SDRCode>ZAF</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country216\" msdata:rowOrder=\"215\"><ID>300</ID><Code>YS</Code><Name>South America, nec</Name><DESTCode>8299</DESTCode><AVETMISSCode>8299</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country217\" msdata:rowOrder=\"216\"><ID>188</ID><Code>GS</Code><Name>South Georgia and the South Sandwich Islands</Name><DESTCode>9998</DESTCode><AVETMISSCode>9998</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country218\" msdata:rowOrder=\"217\"><ID>302</ID><Code>XZ</Code><Name>Southern and East Africa, nec</Name><DESTCode>9299</DESTCode><AVETMISSCode>9299</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country219\" msdata:rowOrder=\"218\"><ID>189</ID><Code>ES</Code><Name>Spain</Name><DESTCode>3108</DESTCode><AVETMISSCode>3108</AVETMISSCode><SDRCode>ESP</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country220\" msdata:rowOrder=\"219\"><ID>190</ID><Code>LK</Code><Name>Sri Lanka</Name><DESTCode>7107</DESTCode><AVETMISSCode>7107</AVETMISSCode><SDRCode>LKA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country221\" msdata:rowOrder=\"220\"><ID>191</ID><Code>SH</Code><Name>St. Helena</Name><DESTCode>9222</DESTCode><AVETMISSCode>9222</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country222\" msdata:rowOrder=\"221\"><ID>192</ID><Code>KN</Code><Name>St. Kitts And Nevis</Name><DESTCode>8422</DESTCode><AVETMISSCode>8422</AVETMISSCode><SDRCode>KNA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country223\" msdata:rowOrder=\"222\"><ID>193</ID><Code>LC</Code><Name>St. Lucia</Name><DESTCode>8423</DESTCode><AVETMISSCode>8423</AVETMISSCode><SDRCode>LCA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country224\" msdata:rowOrder=\"223\"><ID>194</ID><Code>PM</Code><Name>St. Pierre and Miquelon</Name><DESTCode>8103</DESTCode><AVETMISSCode>8103</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country225\" msdata:rowOrder=\"224\"><ID>195</ID><Code>VC</Code><Name>St. Vincent and the Grenadines</Name><DESTCode>8424</DESTCode><AVETMISSCode>8424</AVETMISSCode><SDRCode>VCT</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country226\" msdata:rowOrder=\"225\"><ID>240</ID><Code>SD</Code><Name>Sudan</Name><DESTCode>4105</DESTCode><AVETMISSCode>4105</AVETMISSCode><SDRCode>SDN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country227\" msdata:rowOrder=\"226\"><ID>299</ID><Code>SR</Code><Name>Suriname</Name><DESTCode>8214</DESTCode><AVETMISSCode>8214</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country228\" msdata:rowOrder=\"227\"><ID>197</ID><Code>SJ</Code><Name>Svalbard and Jan Mayen Islands</Name><DESTCode>9998</DESTCode><AVETMISSCode>9998</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country229\" msdata:rowOrder=\"228\"><ID>198</ID><Code>SZ</Code><Name>Swaziland</Name><DESTCode>9226</DESTCode><AVETMISSCode>9226</AVETMISSCode><SDRCode>SWZ</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country230\" msdata:rowOrder=\"229\"><ID>199</ID><Code>SE</Code><Name>Sweden</Name><DESTCode>2407</DESTCode><AVETMISSCode>2407</AVETMISSCode><SDRCode>SWE</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country231\" msdata:rowOrder=\"230\"><ID>200</ID><Code>CH</Code><Name>Switzerland</Name><DESTCode>2311</DESTCode><AVETMISSCode>2311</AVETMISSCode><SDRCode>CHE</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country232\" msdata:rowOrder=\"231\"><ID>201</ID><Code>SY</Code><Name>Syria</Name><DESTCode>4214</DESTCode><AVETMISSCode>4214</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country233\" msdata:rowOrder=\"232\"><ID>202</ID><Code>TW</Code><Name>Taiwan</Name><DESTCode>6105</DESTCode><AVETMISSCode>6105</AVETMISSCode><SDRCode>TWN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country234\" msdata:rowOrder=\"233\"><ID>203</ID><Code>TJ</Code><Name>Tajikistan</Name><DESTCode>7207</DESTCode><AVETMISSCode>7207</AVETMISSCode><SDRCode>TJK</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country235\" msdata:rowOrder=\"234\"><ID>204</ID><Code>TZ</Code><Name>Tanzania</Name><DESTCode>9227</DESTCode><AVETMISSCode>9227</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country236\" msdata:rowOrder=\"235\"><ID>205</ID><Code>TH</Code><Name>Thailand</Name><DESTCode>5104</DESTCode><AVETMISSCode>5104</AVETMISSCode><SDRCode>THA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country237\" msdata:rowOrder=\"236\"><ID>254</ID><Code>SK</Code><Name>Timor-Leste</Name><SDRCode>TLS</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country238\" msdata:rowOrder=\"237\"><ID>206</ID><Code>TG</Code><Name>Togo</Name><DESTCode>9128</DESTCode><AVETMISSCode>9128</AVETMISSCode><SDRCode>TGO</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country239\" msdata:rowOrder=\"238\"><ID>207</ID><Code>TK</Code><Name>Tokelau</Name><DESTCode>1507</DESTCode><AVETMISSCode>1507</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country240\" msdata:rowOrder=\"239\"><ID>208</ID><Code>TO</Code><Name>Tonga</Name><DESTCode>1508</DESTCode><AVETMISSCode>1508</AVETMISSCode><SDRCode>TON</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country241\" msdata:rowOrder=\"240\"><ID>209</ID><Code>TT</Code><Name>Trinidad and Tobago</Name><DESTCode>8425</DESTCode><AVETMISSCode>8425</AVETMISSCode><SDRCode>TTO</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country242\" msdata:rowOrder=\"241\"><ID>210</ID><Code>TN</Code><Name>Tunisia</Name><DESTCode>4106</DESTCode><AVETMISSCode>4106</AVETMISSCode><SDRCode>TUN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country243\" msdata:rowOrder=\"242\"><ID>211</ID><Code>TR</Code><Name>Turkey</Name><DESTCode>4215</DESTCode><AVETMISSCode>4215</AVETMISSCode><SDRCode>TUR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country244\" msdata:rowOrder=\"243\"><ID>212</ID><Code>TM</Code><Name>Turkmenistan</Name><DESTCode>7208</DESTCode><AVETMISSCode>7208</AVETMISSCode><SDRCode>TKM</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country245\" msdata:rowOrder=\"244\"><ID>213</ID><Code>TC</Code><Name>Turks and Caicos Islands</Name><DESTCode>8426</DESTCode><AVETMISSCode>8426</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country246\" msdata:rowOrder=\"245\"><ID>214</ID><Code>TV</Code><Name>Tuvalu</Name><DESTCode>1511</DESTCode><AVETMISSCode>1511</AVETMISSCode><SDRCode>TUV</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country247\" msdata:rowOrder=\"246\"><ID>215</ID><Code>UG</Code><Name>Uganda</Name><DESTCode>9228</DESTCode><AVETMISSCode>9228</AVETMISSCode><SDRCode>UGA</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country248\" msdata:rowOrder=\"247\"><ID>216</ID><Code>UA</Code><Name>Ukraine</Name><DESTCode>3312</DESTCode><AVETMISSCode>3312</AVETMISSCode><SDRCode>UKR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country249\" msdata:rowOrder=\"248\"><ID>217</ID><Code>AE</Code><Name>United Arab Emirates</Name><DESTCode>4216</DESTCode><AVETMISSCode>4216</AVETMISSCode><SDRCode>ARE</SDRCode></Country>");
		// United Kingdom, Britain, England, Scotland, Wales and Northern Ireland each have their
		// own row with a separate ID, so a choice among them stays distinct when stored by ID.
		country.append(
				"<Country diffgr:id=\"Country250\" msdata:rowOrder=\"249\"><ID>218</ID><Code>GB</Code><Name>United Kingdom</Name><DESTCode>2100</DESTCode><AVETMISSCode>2100</AVETMISSCode><SDRCode>GBR</SDRCode></Country>");
		// Like the SK rows, this row has no DESTCode or AVETMISSCode, only an SDRCode, so readers
		// of those two elements must handle their absence here too.
		country.append(
				"<Country diffgr:id=\"Country251\" msdata:rowOrder=\"250\"><ID>303</ID><Code>UN</Code><Name>United Nations Refugee</Name><SDRCode>UNR</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country252\" msdata:rowOrder=\"251\"><ID>220</ID><Code>UM</Code><Name>United States Minor Outlying Islands</Name><DESTCode>9998</DESTCode><AVETMISSCode>9998</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country253\" msdata:rowOrder=\"252\"><ID>219</ID><Code>US</Code><Name>United States of America</Name><DESTCode>8104</DESTCode><AVETMISSCode>8104</AVETMISSCode><SDRCode>USA</SDRCode></Country>");
		// Code is the two digits 00 rather than letters, and the row sits among the U names by
		// alphabetical order instead of at either end of the list.
		country.append(
				"<Country diffgr:id=\"Country254\" msdata:rowOrder=\"253\"><ID>234</ID><Code>00</Code><Name>Unspecified</Name><DESTCode>9999</DESTCode><AVETMISSCode>9999</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country255\" msdata:rowOrder=\"254\"><ID>221</ID><Code>UY</Code><Name>Uruguay</Name><DESTCode>8215</DESTCode><AVETMISSCode>8215</AVETMISSCode><SDRCode>URY</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country256\" msdata:rowOrder=\"255\"><ID>222</ID><Code>UZ</Code><Name>Uzbekistan</Name><DESTCode>7211</DESTCode><AVETMISSCode>7211</AVETMISSCode><SDRCode>UZB</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country257\" msdata:rowOrder=\"256\"><ID>223</ID><Code>VU</Code><Name>Vanuatu</Name><DESTCode>1304</DESTCode><AVETMISSCode>1304</AVETMISSCode><SDRCode>VUT</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country258\" msdata:rowOrder=\"257\"><ID>225</ID><Code>VE</Code><Name>Venezuela</Name><DESTCode>8216</DESTCode><AVETMISSCode>8216</AVETMISSCode><SDRCode>VEN</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country259\" msdata:rowOrder=\"258\"><ID>226</ID><Code>VN</Code><Name>Vietnam</Name><DESTCode>5105</DESTCode><AVETMISSCode>5105</AVETMISSCode><SDRCode>VNM</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country260\" msdata:rowOrder=\"259\"><ID>227</ID><Code>VG</Code><Name>Virgin Islands, British</Name><DESTCode>8427</DESTCode><AVETMISSCode>8427</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country261\" msdata:rowOrder=\"260\"><ID>228</ID><Code>VI</Code><Name>Virgin Islands, United States</Name><DESTCode>8428</DESTCode><AVETMISSCode>8428</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country262\" msdata:rowOrder=\"261\"><ID>291</ID><Code>YP</Code><Name>Wales</Name><DESTCode>2106</DESTCode><AVETMISSCode>2106</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country263\" msdata:rowOrder=\"262\"><ID>229</ID><Code>WF</Code><Name>Wallis and Futuna</Name><DESTCode>1512</DESTCode><AVETMISSCode>1512</AVETMISSCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country264\" msdata:rowOrder=\"263\"><ID>230</ID><Code>EH</Code><Name>Western Sahara</Name><DESTCode>4107</DESTCode><AVETMISSCode>4107</AVETMISSCode><SDRCode>ESH</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country265\" msdata:rowOrder=\"264\"><ID>231</ID><Code>YE</Code><Name>Yemen</Name><DESTCode>4217</DESTCode><AVETMISSCode>4217</AVETMISSCode><SDRCode>YEM</SDRCode></Country>");
		country.append(
				"<Country diffgr:id=\"Country266\" msdata:rowOrder=\"265\"><ID>232</ID><Code>ZM</Code><Name>Zambia</Name><DESTCode>9231</DESTCode><AVETMISSCode>9231</AVETMISSCode><SDRCode>ZMB</SDRCode></Country>");
		// Last row: Country267 with rowOrder 266, which puts the table at 267 rows.
		country.append(
				"<Country diffgr:id=\"Country267\" msdata:rowOrder=\"266\"><ID>233</ID><Code>ZW</Code><Name>Zimbabwe</Name><DESTCode>9232</DESTCode><AVETMISSCode>9232</AVETMISSCode><SDRCode>ZWE</SDRCode></Country>");
		// Closes NewDataSet and then the diffgram root, the reverse of the order in which they
		// were opened.
		country.append("</NewDataSet></diffgr:diffgram>");

		// A new String on each call.
		return country.toString();
	}
}
