<%@ page import="norbelio.skypepi.productionHelpers.PayFeeOnlineProductionHelper" %><%
	PayFeeOnlineProductionHelper helper = (PayFeeOnlineProductionHelper) request.getAttribute("helper");
%>
<h2><%= helper.getAltLang().getString("Pay Fees Online", null, "") %> (<%= helper.getId() %>)</h2>
