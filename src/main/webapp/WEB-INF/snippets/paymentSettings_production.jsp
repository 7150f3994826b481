<%@ page import="norbelio.skypepi.productionHelpers.PaymentSettingsProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes, java.util.*" %><%
	PaymentSettingsProductionHelper helper = (PaymentSettingsProductionHelper) request.getAttribute("helper");
	// the site's gateways and their detail values (gateway-detail id -> value)
	List<String> siteIds = new ArrayList<String>();
	Map<String, String> values = new LinkedHashMap<String, String>();
	XNodes site = helper.getSitePaymentGateways();
	if (site != null) for (site.first(); site.next();) {
		String gw = site.getText("paymentGatewayId");
		if (!gw.isEmpty() && !siteIds.contains(gw)) siteIds.add(gw);
		XNodes details = site.getNodes("portalSitePaymentGatewayDetails");
		while (details.next()) values.put(gw + "-" + details.getText("paymentGatewayDetailsId"), details.getText("value"));
	}
	List<String> shown = new ArrayList<String>();
%>
<form method="post" class="paymentSettings">
	<input type="hidden" name="op" value="paymentSettings"/>
	<input type="hidden" name="subop" value="savePortalSitePaymentGateway"/>
<%	XNodes gateways = helper.getPaymentGateways();
	for (gateways.first(); gateways.next();) {
		String gw = gateways.getText("paymentGatewayId");
		XNodes details = gateways.getNodes("portalPaymentGatewayDetails"); %>
	<fieldset><legend><label><input type="checkbox" class="gateway" value="<%= gw %>"<%= siteIds.contains(gw) ? " checked" : "" %>/> <%= XData.htmlString(gateways.getText("name")) %></label></legend>
<%		while (details.next()) {
			String key = gw + "-" + details.getText("paymentGatewayDetailsId");
			shown.add(key); %>
		<label><%= XData.htmlString(details.getText("label")) %> <input name="portalSitePaymentDetail-<%= key %>" value="<%= XData.htmlString(values.containsKey(key) ? values.get(key) : "") %>"/></label><br/>
<%		} %>
	</fieldset>
<%	}
	// the site's other settings (other setting types) are kept as they are
	for (Map.Entry<String, String> v : values.entrySet()) if (!shown.contains(v.getKey())) { %>
	<input type="hidden" name="portalSitePaymentDetail-<%= v.getKey() %>" value="<%= XData.htmlString(v.getValue()) %>"/>
<%	} %>
	<label>Site gateways <input name="portalSitePaymentGetwayIds" value="<%= String.join(",", siteIds) %>"/></label>
	<button type="submit">Save</button>
</form>
