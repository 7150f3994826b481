<%@ page import="norbelio.skypepi.productionHelpers.ViewReceiptsProductionHelper, norbelio.skypepi.bean.StudentFinances, com.dinaa.data.XData, com.dinaa.misc.AltLang" %><%
	ViewReceiptsProductionHelper helper = (ViewReceiptsProductionHelper) request.getAttribute("helper");
	AltLang lang = helper.getAltLang();
%>
<div class="viewReceipts">
	<table class="receipts">
		<tr><th><%= lang.getString("Date", null, "") %></th><th><%= lang.getString("Description", null, "") %></th><th><%= lang.getString("Amount", null, "") %></th><th></th></tr>
<%	if (helper.getStudentPaymentDetailCollection() != null) for (StudentFinances p : helper.getStudentPaymentDetailCollection()) { %>
		<tr><td><%= XData.htmlString(p.getPaymentDate()) %></td><td><%= XData.htmlString(p.getPaymentDescription()) %></td><td><%= XData.htmlString(p.getPaymentGrossAmount()) %></td>
			<td><a href="<%= request.getAttribute("previewReceipts") %>?paymentDetailID=<%= XData.htmlString(p.getPaymentId()) %>"><%= lang.getString("Receipt", null, "") %></a>
				<a href="?op=paymentReceipts&amp;paymentId=<%= XData.htmlString(p.getPaymentId()) %>">PDF</a></td></tr>
<%	} %>
	</table>
	<a href="<%= request.getAttribute("backNavpoint") %>"><%= lang.getString("Back", null, "") %></a>
</div>
