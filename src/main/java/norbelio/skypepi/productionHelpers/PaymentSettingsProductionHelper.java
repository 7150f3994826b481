/*
 * Loads payment gateway settings for a page. preFetch selects the gateways whose settingType
 * equals the value given at construction and turns them into a JSON object that maps each gateway
 * id to its name. It then selects the gateway entries for the session's site. Both selects share
 * one try block, so if the first fails the second never runs and json keeps its empty default.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

public class PaymentSettingsProductionHelper extends WbdProductionHelper
{
	static Logger logger = LoggerFactory.getLogger(PaymentSettingsProductionHelper.class);
	
	private XNodes paymentGateways = null;
	
	private XNodes sitePaymentGateways = null;
	
	private String json = "";
	
	private String settingType = "";
	
	private String tabs = ""; 
	
	/**
	 * Constructor 
	 * @param prop - Properties with the following possible entries:
	 * 				<ul>
	 * 				<li>settingType
	 * 				<li>tabs
	 * 				</ul>
	 */
	public PaymentSettingsProductionHelper(Properties prop)
	{
		super(prop);		
		// Properties.getProperty returns null for a missing key, so settingType and tabs are null
		// when their entries are absent.
		setSettingType(prop.getProperty("settingType"));
		tabs = prop.getProperty("tabs");
	}
	
	public XData preFetch(UimData ud) throws Exception
	{
		try
		{
			StringBuffer whereClause = new StringBuffer();
			whereClause.append("<whereClause>\n");
			whereClause.append("\t<expr op='eq' returnType='char'>\n");
			whereClause.append("\t\t<operand>settingType</operand>\n");			
			// The setting type goes into the where clause as a literal, passed through
			// XData.xmlFmt, which gives an equality test on the settingType column.
			whereClause.append("\t\t<operand type='literal'>"+ XData.xmlFmt(getSettingType()) +"</operand>\n");
			whereClause.append("\t</expr>\n");		
			whereClause.append("</whereClause>");
			
				Xpc xpc = PublicUtil.getXpc();
				xpc.start("skypepi.portalPaymentGateway", "select");
				xpc.input(whereClause.toString());
				XData data = xpc.run();
				
				setPaymentGateways(data.getNodes("/select/portalPaymentGateway"));
				
				XNodes nodes = getPaymentGateways();
				// This local shadows the json field; the field is set only from its string form
				// below.
				JSONObject json = new JSONObject();
				
				nodes.first();
				while(nodes.next())
				{
					json.put(nodes.getText("paymentGatewayId"), nodes.getText("name"));
				}
				setJson(json.toString());
				
				HttpServletRequest request = ((JspHelper) ud).getRequest();
				// With no site id in the session, the select runs for site "0".
				String siteId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
						
				xpc = PublicUtil.getXpc();
				xpc.start("skypepi.portalSitePaymentGateway", "select");
				xpc.attrib("siteId", siteId);
				data = xpc.run();
				
				setSitePaymentGateways(data.getNodes("/select/portalSitePaymentGateway"));
		}
		catch(Exception e)
		{
			// A failure is recorded only in this log entry; preFetch still returns null, and
			// fields already set stay set.
			logger.error("preFetch - " + e.fillInStackTrace());
		}
		
		return null;
	}

	public XNodes getPaymentGateways()
	{
		return paymentGateways;
	}

	public void setPaymentGateways(XNodes paymentGateways)
	{
		this.paymentGateways = paymentGateways;
	}

	public XNodes getSitePaymentGateways()
	{		
		return sitePaymentGateways;
	}

	public void setSitePaymentGateways(XNodes sitePaymentGateways)
	{
		this.sitePaymentGateways = sitePaymentGateways;
	}

	public String getJson()
	{
		return json;
	}

	public void setJson(String json)
	{
		this.json = json;
	}

	public String getSettingType()
	{
		return settingType;
	}

	public void setSettingType(String settingType)
	{
		this.settingType = settingType;
	}

	public String getTabs()
	{
		return tabs;
	}

	public void setTabs(String tabs)
	{
		this.tabs = tabs;
	}
}
