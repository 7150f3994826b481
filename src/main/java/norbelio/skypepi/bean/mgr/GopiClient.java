/*
 * Sends a payment request to a remote service and turns the reply into a ResponseModel. The caller
 * builds the client with an account number and a URL, then fills a RequestModel through
 * getRequestModel or setRequestModel. submit then logs in through XpcLogin and calls operation
 * makeGopiPayment of service pepi.gopi.payment through Xds. It passes the account, the URL, the
 * request fields and the fields of the first item, then maps the named values of the reply into a
 * ResponseModel. Any exception inside submit is logged and produces an empty ResponseModel instead
 * of propagating.
 */
package norbelio.skypepi.bean.mgr;

import com.dinaa.xpc.XpcLogin;
import com.norbelio.xdata.XD;
import com.norbelio.xdata.XDException;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.TtConfig;
import norbelio.skypepi.gopi.bean.ItemModel;
import norbelio.skypepi.gopi.bean.RequestModel;
import norbelio.skypepi.gopi.bean.ResponseModel;
import norbelio.skypepi.xds.Xds;

public class GopiClient {
	
	/**
	 * Maps each constant to a lowercase status string; nothing else in this class uses it.
	 */
	public enum ResponseStatus{
		SUCCESSFUL ("successful"),
		ERROR ("error"),
		CANCELLED ("cancelled");
		
		private String responseStatus = "";
		private ResponseStatus(String responseStatus){
			this.responseStatus = responseStatus;
		}
		
		public String getResponseStatus(){
			return responseStatus;
		}
	}
	
	static Logger logger = LoggerFactory.getLogger(GopiClient.class);
	private String url;
	private String accountNo;
	private RequestModel requestModel;
	
	/**
	 * Being private, this constructor stops outside code from creating a client without an account
	 * number and URL.
	 */
	private GopiClient(){
		
	}
	
	public GopiClient(String accountNo, String url){
		this.accountNo = accountNo;
		this.url = url;
	}
	
	/**
	 * requestModel is read directly. If neither getRequestModel nor setRequestModel has supplied
	 * one, the NullPointerException is caught below and an empty ResponseModel is returned.
	 */
	public ResponseModel submit(  ){
		logger.info("GopiClient.submit() - [start]");
		
		try{
			// The login happens before the Xds call is built, on every submit.
			XpcLogin.login("norbelio.admin", TtConfig.getInternalLoginName(), TtConfig.getInternalLoginPassword());

			HttpServletRequest request = null;
			// Xds is given a null servlet request, since submit runs without one.
			Xds xds = new Xds(request);
			xds.start("pepi.gopi.payment", "makeGopiPayment");
			xds.attrib("accountNo",this.accountNo);	
			xds.attrib("gopiUrl",this.url);
			xds.attrib("countryIsoCode",requestModel.getCountryIsoCode());
			xds.attrib("currencyCode", requestModel.getCurrencyCode());
			xds.attrib("callBackUrl", requestModel.getCallBackUrl());
			xds.attrib("cssUrl",requestModel.getHostedPageCssUrl());
			// Only the first item of the request is sent. An empty item list throws an
			// IndexOutOfBoundsException, and an element that is not an ItemModel fails the cast;
			// both are caught and give an empty model.
			ItemModel itemModel = (ItemModel) requestModel.getItems().get(0);
			xds.attrib("itemCode",itemModel.getItemCode());
			xds.attrib("wbsCode",itemModel.getWbsCode());
			xds.attrib("description",itemModel.getDescription());
			xds.attrib("amount",itemModel.getAmount());
			
			XD xdResponse = xds.run();
			
			// The full response is also printed to standard output, separately from the logger.
			System.out.println(xdResponse.toString());
			
			return parseResponse(xdResponse);
		}catch(Exception ex){
			logger.error("submit - " + ex.fillInStackTrace());
		}finally{
			logger.info("GopiClient.submit() - [end]");
		}
		
		
		
		// Reached only after an exception, so all of the returned model's fields are left at their
		// defaults.
		return new ResponseModel();
	}	
	
	/**
	 * Copies each named value of the reply into the model, keeping IsSuccessful and HttpStatusCode
	 * as strings. If any getString throws XDException, the remaining setters are skipped and the
	 * partly filled model is still returned.
	 */
	private ResponseModel parseResponse(XD responseData){
		logger.info("GopiClient.parseResponse() - [start]");
		
		ResponseModel model = new ResponseModel();
		try{
			model.setRedirectUrl(responseData.getString("RedirectUrl"));
			model.setMerchantProviderName(responseData.getString("MerchantProviderName"));
			model.setAmount(responseData.getString("Amount"));
			model.setAmountString(responseData.getString("AmountAsString"));
			model.setCurrencyCode(responseData.getString("CurrencyCode"));
			model.setGopiTimeStamp(responseData.getString("GopiTimeStamp"));
			model.setMerchantProviderTimestamp(responseData.getString("MerchantProviderTimeStamp"));
			model.setToken(responseData.getString("Token"));
			model.setTransactionRefNo(responseData.getString("TransactionRefNo"));
			model.setAuthorizationCode(responseData.getString("AuthorizationCode"));
			model.setHttpStatusCode(responseData.getString("HttpStatusCode"));
			model.setResponseCode(responseData.getString("ResponseCode"));
			model.setResponseMessage(responseData.getString("ResponseMessage"));
			model.setRawMessage(responseData.getString("RawMessage"));
			model.setRawData(responseData.getString("RawData"));
			model.setIsSuccessful(responseData.getString("IsSuccessful"));	
			model.setRequestIdentifier(responseData.getString("RequestIdentifier"));
			
		}catch(XDException ex){
			logger.error("parseResponse - " + ex.fillInStackTrace());
			
		}finally{
			logger.info("GopiClient.parseResponse() - [end]");
		}

		return model;
	}

	/**
	 * Creates the request model lazily on first access, so callers can fill it in place through
	 * this getter before calling submit.
	 */
	public RequestModel getRequestModel() {
		if(requestModel == null)
			requestModel = new RequestModel();
		return requestModel;
	}

	public void setRequestModel(RequestModel requestModel) {
		this.requestModel = requestModel;
	}
	
	
}
