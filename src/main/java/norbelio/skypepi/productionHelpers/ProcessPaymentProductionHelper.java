/*
 * Backs a payment page. preFetch records the response status the page asked for, defaulting to
 * "load", and returns null. The payment fields are plain bean properties whose getters fall back
 * to a fixed literal whenever the field was never set. No payment is carried out here; the page
 * reads all state through the getters.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WidgetHelper;

public class ProcessPaymentProductionHelper extends WbdProductionHelper {
	private static final String RESPONSE_LOAD="load";
	/**
	 * Set on each preFetch from the request and null until then, because its getter applies no
	 * default.
	 */
	private String responseStatus;
	
	public ProcessPaymentProductionHelper(Properties prop) {
		super(prop);
	}

	@Override
	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper) ud).getRequest();
		 
		 // A missing or empty responseStatus parameter is passed through with RESPONSE_LOAD as the
		 // default, so after preFetch the field holds the parameter text or "load".
		 responseStatus=    WidgetHelper.getDefaultIfEmpty(request.getParameter("responseStatus"), RESPONSE_LOAD);
		
		return null;
	}
	
	private String merchantId ;
    private String pMethod;
    private String cardNo;
    private String securityCode;
    private String cardHolder;
    private String epMonth;
    private String epYear;
    private String amount;
    
	/**
	 * Each getter below returns its own fixed literal only when the field is null; an empty string
	 * set through a setter is returned as is.
	 */
	public String getMerchantId() {
		return (merchantId==null)?"1":merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getpMethod() {
		return (pMethod==null)?"VISA":pMethod;
	}
	public void setpMethod(String pMethod) {
		this.pMethod = pMethod;
	}
	public String getCardNo() {
		return (cardNo==null)?"4918914107195005":cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getSecurityCode() {
		return (securityCode==null)?"123":securityCode;
	}
	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}
	public String getCardHolder() {
		return (cardHolder==null)?"Testing":cardHolder;
	}
	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}
	public String getEpMonth() {
		return (epMonth==null)?"07":epMonth;
	}
	public void setEpMonth(String epMonth) {
		this.epMonth = epMonth;
	}
	public String getEpYear() {
		return (epYear==null)?"2015":epYear;
	}
	public void setEpYear(String epYear) {
		this.epYear = epYear;
	}
	public String getAmount() {
		return (amount==null)?"3000.0":amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}
	
	
 
	
}
