<%@ page import="norbelio.skypepi.productionHelpers.StaticDocumentsProductionHelper, com.dinaa.data.XData" %><%
	StaticDocumentsProductionHelper helper = (StaticDocumentsProductionHelper) request.getAttribute("helper");
%>
<table class="staticDocuments">
	<tr><th>Document</th><th>Language</th><th>File</th><th>Uploaded</th><th>By</th></tr>
<% for (StaticDocumentsProductionHelper.Document d : helper.getDocuments()) { %>
	<tr class="document"><td><%= XData.htmlString(d.getTitle()) %></td><td><%= XData.htmlString(d.getLanguage()) %></td><td><%= XData.htmlString(d.getFileName()) %></td>
		<td><%= d.getUploadDate() %></td><td><%= XData.htmlString(d.getEditor()) %></td></tr>
<% } %>
</table>
