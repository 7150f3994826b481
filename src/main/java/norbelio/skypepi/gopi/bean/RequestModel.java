/*
 * Holds the values for an outgoing request as plain strings plus a list of line items. Each setter
 * stores its argument unchanged. addItem builds one ItemModel per call from four strings and
 * appends it, creating the list on first use.
 */
package norbelio.skypepi.gopi.bean;

import java.util.ArrayList;
import java.util.List;

public class RequestModel {

	private String accountNo;
	private String referenceNo;
	private String countryIsoCode;
	private String currencyCode;
	private String callBackUrl;
	private String hostedPageCssUrl;
	private String identity;
	/**
	 * Starts as null and is created lazily by addItem or getItems, so it stays null until one of
	 * those two runs.
	 */
	private List<ItemModel> items;

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	public String getCountryIsoCode() {
		return countryIsoCode;
	}

	public void setCountryIsoCode(String countryIsoCode) {
		this.countryIsoCode = countryIsoCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public String getHostedPageCssUrl() {
		return hostedPageCssUrl;
	}

	public void setHostedPageCssUrl(String hostedPageCssUrl) {
		this.hostedPageCssUrl = hostedPageCssUrl;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * Builds a fresh ItemModel on every call with no duplicate check, so calling twice with the
	 * same arguments adds two entries, kept in insertion order.
	 */
	public void addItem(String itemCode, String wbsCode, String description,
			String amount){
		ItemModel item = new ItemModel();
		item.setAmount(amount);
		item.setDescription(description);
		item.setItemCode(itemCode);
		item.setWbsCode(wbsCode);
		if(items == null){
			items = new ArrayList<ItemModel>();
		}
		items.add(item);
	}
	/**
	 * Never returns null: before any addItem it creates and keeps an empty list. It returns the
	 * live list, so adding to or clearing the result changes this request's items directly.
	 */
	public List<ItemModel> getItems() {
		if(items == null){
			items = new ArrayList<ItemModel>();
		}
		return items;
	}
}
