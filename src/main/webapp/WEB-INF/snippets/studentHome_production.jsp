<%@ page import="norbelio.skypepi.productionHelpers.StudentHomeProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	StudentHomeProductionHelper helper = (StudentHomeProductionHelper) request.getAttribute("helper");
%>
<div class="announcements">
<% for (XNodes a = helper.getAnnouncements().getNodes("//Table"); a.next();) { %>
	<div class="announcement"><h4><%= XData.htmlString(a.getText("Title")) %></h4><p><%= XData.htmlString(a.getText("Note")) %></p><span class="author"><%= XData.htmlString(a.getText("Author")) %></span></div>
<% } %>
</div>
