/*
 * Holds a response's values as a flat set of string properties, each read and written through a
 * matching getter and setter with no checks or conversion. No field is derived from another, so
 * the order of set calls does not matter, and any field never set reads as null.
 */
package norbelio.skypepi.gopi.bean;

public class ResponseModel {

	private String redirectUrl;
	private String responseUrl;
	private String requestIdentifier;
	private String referenceNo;
	private String transactionRefNo;
	private String authorizationCode;
	/**
	 * Kept as text rather than a boolean, so callers parse it themselves; for example
	 * Boolean.valueOf gives true only for "true" in any case, and false for null or "yes".
	 */
	private String isSuccessful;
	private String status;
	private String responseCode;
	private String responseMessage;
	private String rawResponse;
	private String merchantProviderName;
	/**
	 * amount and amountString are independent fields; setting one leaves the other unchanged, so a
	 * caller needing both must set both.
	 */
	private String amount;
	private String amountString;
	private String currencyCode;
	/**
	 * Both timestamps are stored as given with no format enforced, so comparing or parsing them
	 * depends entirely on what the setter received.
	 */
	private String gopiTimeStamp;
	private String merchantProviderTimestamp;
	private String token;
	/**
	 * Held as text, so a numeric check needs parsing first, and Integer.parseInt on a null or
	 * non-numeric value throws NumberFormatException.
	 */
	private String httpStatusCode;
	/**
	 * rawResponse, rawMessage and rawData are three separate slots; nothing copies one into
	 * another, so a write to one is not seen through the others.
	 */
	private String rawMessage;
	private String rawData;

	public String getResponseUrl() {
		return responseUrl;
	}

	public void setResponseUrl(String responseUrl) {
		this.responseUrl = responseUrl;
	}

	public String getRequestIdentifier() {
		return requestIdentifier;
	}

	public void setRequestIdentifier(String requestIdentifier) {
		this.requestIdentifier = requestIdentifier;
	}

	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	public String getTransactionRefNo() {
		return transactionRefNo;
	}

	public void setTransactionRefNo(String transactionRefNo) {
		this.transactionRefNo = transactionRefNo;
	}

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	public String getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(String isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public String getRawResponse() {
		return rawResponse;
	}

	public void setRawResponse(String rawResponse) {
		this.rawResponse = rawResponse;
	}

	public String getMerchantProviderName() {
		return merchantProviderName;
	}

	public void setMerchantProviderName(String merchantProviderName) {
		this.merchantProviderName = merchantProviderName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getAmountString() {
		return amountString;
	}

	public void setAmountString(String amountString) {
		this.amountString = amountString;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getGopiTimeStamp() {
		return gopiTimeStamp;
	}

	public void setGopiTimeStamp(String gopiTimeStamp) {
		this.gopiTimeStamp = gopiTimeStamp;
	}

	public String getMerchantProviderTimestamp() {
		return merchantProviderTimestamp;
	}

	public void setMerchantProviderTimestamp(String merchantProviderTimestamp) {
		this.merchantProviderTimestamp = merchantProviderTimestamp;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getHttpStatusCode() {
		return httpStatusCode;
	}

	public void setHttpStatusCode(String httpStatusCode) {
		this.httpStatusCode = httpStatusCode;
	}

	public String getRawMessage() {
		return rawMessage;
	}

	public void setRawMessage(String rawMessage) {
		this.rawMessage = rawMessage;
	}

	public String getRawData() {
		return rawData;
	}

	public void setRawData(String rawData) {
		this.rawData = rawData;
	}

	/**
	 * These accessors sit last although the field is declared first; redirectUrl and responseUrl
	 * are distinct fields, each with its own pair.
	 */
	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

}
