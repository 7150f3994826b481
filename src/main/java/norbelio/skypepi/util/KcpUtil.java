/*
 * Loads the payment gateway settings for the site held in the current session and returns them as
 * a five-slot array. Rows come from an Xpc select on skypepi.portalSitePaymentGateway, and each
 * row's paymentGatewayDetailsId picks the slot for its value.
 */
package norbelio.skypepi.util;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.wbd.util.PublicUtil;

public class KcpUtil {
	
	
	/**
	 * Detail ids mapped, in this order, to slots 0 to 4 of the result; ids are compared as
	 * strings.
	 */
	private static String PA_URL = "1";
	private static String JS_URL = "2";
	private static String SITE_CD = "3";
	private static String SITE_NAME = "4";
	private static String SITE_URL = "15";
	
	
	static Logger logger = LoggerFactory.getLogger(KcpUtil.class);
	
	public static String[] getKcpConfig(HttpServletRequest request)
	{
		logger.info("KcpUtil.getKcpConfig() - [start]");
		
		// Slots whose id never appears stay null, and on any exception the array is returned as
		// filled so far.
		String[] configs = new String[5];
		
		try
		{
		  	// With no site id in the session, "0" is used.
		  	String siteId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
		  	
		  	Xpc xpc = PublicUtil.getXpc();
			xpc.start("skypepi.portalSitePaymentGateway", "select");
			xpc.attrib("siteId", siteId);
			
			XData data = xpc.run();
			
			XNodes sitePaymentGateways = data.getNodes("/select/portalSitePaymentGateway/portalSitePaymentGatewayDetails");
			sitePaymentGateways.first();
			
			while(sitePaymentGateways.next())
			{
				// Rows with other ids are ignored; when an id repeats, the last row's value wins.
				if(sitePaymentGateways.getText("paymentGatewayDetailsId").equals(PA_URL))
				{
					configs[0] = sitePaymentGateways.getText("value");
				}
				else
				if(sitePaymentGateways.getText("paymentGatewayDetailsId").equals(JS_URL))
				{
					configs[1] = sitePaymentGateways.getText("value");
				}
				else
				if(sitePaymentGateways.getText("paymentGatewayDetailsId").equals(SITE_CD))
				{
					configs[2] = sitePaymentGateways.getText("value");
				}
				else
				if(sitePaymentGateways.getText("paymentGatewayDetailsId").equals(SITE_NAME))
				{
					configs[3] = sitePaymentGateways.getText("value");
				}
				else
				if(sitePaymentGateways.getText("paymentGatewayDetailsId").equals(SITE_URL))
				{
					configs[4] = sitePaymentGateways.getText("value");
				}
			}
			
		}
		catch(Exception e)
		{
			logger.error("getKcpConfig - "+e.fillInStackTrace());
		}
		finally
		{
			logger.info("KcpUtil.getKcpConfig() - [end]");
		}
		
		return configs;
	}

}
