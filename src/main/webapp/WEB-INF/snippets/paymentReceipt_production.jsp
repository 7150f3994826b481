<%@ page import="norbelio.skypepi.productionHelpers.PaymentReceiptProductionHelper, norbelio.skypepi.bean.mgr.PaymentReceipt, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	PaymentReceiptProductionHelper helper = (PaymentReceiptProductionHelper) request.getAttribute("helper");
	PaymentReceipt receipt = helper.getPaymentReceipt();
%>
<div class="paymentReceipt">
<% if (receipt == null || receipt.getPaymentReference().isEmpty()) { %>
	<p class="message">There is no receipt <%= XData.htmlString(String.valueOf(helper.getPaymentDetailID())) %>.</p>
<% } else { %>
	<h2>Receipt <%= XData.htmlString(receipt.getPaymentReference()) %></h2>
	<p><%= XData.htmlString(receipt.getStudentName()) %> (<%= XData.htmlString(receipt.getStudentNumber()) %>)</p>
	<table class="receiptItems">
<%	XNodes items = receipt.getItemData().getNodes("//item");
	while (items.next()) { %>
		<tr><td><%= XData.htmlString(items.getText("date")) %></td><td><%= XData.htmlString(items.getText("description")) %></td><td><%= XData.htmlString(items.getText("amount")) %></td></tr>
<%	} %>
	</table>
<%	if (helper.getReceipt() != null) { %>
	<a href="<%= helper.getReceipt() %>">Receipt (PDF)</a>
<%	} %>
<% } %>
</div>
