/*
 * Loads the report-service settings of the current site when constructed. It runs a select on
 * skypepi.portalSitePaymentGateway for the session's site id, filtered on settingType "ES", then
 * routes each details row's value into one of five fields by matching its paymentGatewayDetailsId
 * against PepiEndPoints ids. Non-empty user and password values are decrypted before being stored.
 * Fields with no matching row stay null, and any failure is only logged, so callers may get a
 * partly filled object.
 */
package norbelio.skypepi.util;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.StringEncrypter;
import norbelio.skypepi.util.enums.PepiEndPoints;
import norbelio.wbd.util.PublicUtil;

public class SystemReportSettings {
	static Logger logger = LoggerFactory.getLogger(SystemReportSettings.class);
    
    private String reportUser;
    private String reportPass;
    private String reportUrl;
    private String receiptUrl;
    private String reportDomain;
    
    
	public SystemReportSettings(HttpServletRequest orequest) throws StringEncrypter.EncryptionException, DinaaException{
		getReportSettings(orequest);
	}

	public void getReportSettings(HttpServletRequest orequest) throws StringEncrypter.EncryptionException, DinaaException{
		logger.info("SystemReportSettings.getReportSettings() - [start]");
		try {
			Xpc xpc = null;
			XData data = null;

			String siteId = WebUtil.getAttributes(orequest, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
			String settingType = "ES";

			StringEncrypter se = new StringEncrypter();

			// The filter is handed to the select as an XML whereClause requiring settingType to
			// equal the literal "ES".
			StringBuffer whereClause = new StringBuffer();
			whereClause.append("<whereClause>\n");
			whereClause.append("\t<expr op='eq' returnType='char'>\n");
			whereClause.append("\t\t<operand>settingType</operand>\n");
			whereClause.append("\t\t<operand type='literal'>" + XData.xmlFmt(settingType) + "</operand>\n");
			whereClause.append("\t</expr>\n");
			whereClause.append("</whereClause>");

			xpc = PublicUtil.getXpc();
			xpc.start("skypepi.portalSitePaymentGateway", "select");
			xpc.attrib("siteId", siteId);
			xpc.input(whereClause.toString());
			data = xpc.run();

			XNodes nodes = data.getNodes("/select/portalSitePaymentGateway/portalSitePaymentGatewayDetails");
			// Rows with unknown ids are ignored, and a later row with the same id overwrites an
			// earlier one.
			for(nodes.first(); nodes.next();){
				String paymentGatewayDetailsId = nodes.getText("paymentGatewayDetailsId");
				String serviceValue = nodes.getText("value");

				if(paymentGatewayDetailsId.equals(PepiEndPoints.ReportUserService.getId())){
					// An empty value is stored as is rather than passed to decrypt.
					if(!serviceValue.equals("")){
						this.setReportUser(se.decrypt(serviceValue));
					}else{
						this.setReportUser(serviceValue);
					}
				}else if(paymentGatewayDetailsId.equals(PepiEndPoints.ReportPassService.getId())){
					if(!serviceValue.equals("")){
						this.setReportPass(se.decrypt(serviceValue));
					}else{
						this.setReportPass(serviceValue);
					}
				}else if(paymentGatewayDetailsId.equals(PepiEndPoints.ReceiptUrlService.getId())){
					this.setReceiptUrl(serviceValue);
				}else if(paymentGatewayDetailsId.equals(PepiEndPoints.CertificateUrlService.getId())){
					// The CertificateUrlService entry is what fills reportUrl.
					this.setReportUrl(serviceValue);
				}else if(paymentGatewayDetailsId.equals(PepiEndPoints.ReportDomainService.getId())){
					this.setReportDomain(serviceValue);
				}
			}
		} catch (Exception e) {
			// Every Exception is caught here, so the declared exceptions do not leave this method
			// from inside the try.
			logger.error("getReportSettings - " + e.fillInStackTrace());
		} finally {
			logger.info("SystemReportSettings.getReportSettings() - [end]");
		}
	}

    
    public String getReportUser() {
        return reportUser;
    }
    public void setReportUser(String reportUser) {
        this.reportUser = reportUser;
    }
    public String getReportPass() {
        return reportPass;
    }
    public void setReportPass(String reportPass) {
        this.reportPass = reportPass;
    }
    public String getReportUrl() {
        return reportUrl;
    }
    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
	public String getReportDomain() {
		return reportDomain;
	}
	public void setReportDomain(String reportDomain) {
		this.reportDomain = reportDomain;
	}
	
	
	public String getReceiptUrl() {
		return receiptUrl;
	}

	public void setReceiptUrl(String receiptUrl) {
		this.receiptUrl = receiptUrl;
	}

    
}
