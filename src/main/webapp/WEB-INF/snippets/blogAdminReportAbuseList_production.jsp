<%@ page import="norbelio.blog.productionHelpers.BlogAdminReportAbuseListProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	BlogAdminReportAbuseListProductionHelper helper = (BlogAdminReportAbuseListProductionHelper) request.getAttribute("helper");
	XNodes reports = helper.getReportAbuse().getNodes("/select/blogReportAbuse");
%>
<table class="blogAdminReportAbuseList">
	<tr><th>Name</th><th>Email</th><th><a href="?sort=<%= helper.getSort() %>&amp;columnName=reportedDate">Reported</a></th><th>Report</th><th>Verified</th></tr>
<% while (reports.next()) { %>
	<tr class="report"><td><%= XData.htmlString(reports.getText("reporterName")) %></td><td><%= XData.htmlString(reports.getText("email")) %></td>
		<td><%= helper.getFmtPostedDate(reports.getText("reportedDate")) %></td><td><%= XData.htmlString(reports.getText("report")) %></td><td><%= reports.getText("verified") %></td></tr>
<% } %>
</table>
<form method="post"><input type="hidden" name="op" value="blogAdminReportAbuseList"/><input type="hidden" name="subop" value="generateExcelReport"/><button type="submit">Excel report</button></form>
