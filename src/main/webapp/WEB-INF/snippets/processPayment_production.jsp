<%@ page import="norbelio.skypepi.productionHelpers.ProcessPaymentProductionHelper" %><%
	ProcessPaymentProductionHelper helper = (ProcessPaymentProductionHelper) request.getAttribute("helper");
	String status = "load".equals(helper.getResponseStatus()) && request.getAttribute("responseStatus") != null
			? (String) request.getAttribute("responseStatus") : helper.getResponseStatus();
%>
<% if ("declined".equals(status)) { %><p class="message">The payment was declined.</p><% } %>
