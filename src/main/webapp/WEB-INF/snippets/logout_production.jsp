<%@ page import="norbelio.skypepi.productionHelpers.LogoutProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	LogoutProductionHelper helper = ((LogoutProductionHelper) request.getAttribute("helper")).getCachedHelper();
%>
<div class="logout">
<% if (helper.isLoggedIn()) { %>
<% if (helper.isParent()) { %>
	<span class="parent"><%= XData.htmlString(helper.getParentFullName()) %></span>
	<ul class="children">
<% for (XNodes children = helper.getChildData().getNodes("//Child"); children.next();) { %>
		<li><%= XData.htmlString(children.getText("FirstName") + " " + children.getText("Surname")) %> (<%= children.getText("StudentNumber") %>)</li>
<% } %>
	</ul>
<% } else { %>
	<span class="name">Welcome, <%= XData.htmlString(helper.getFetchPerson().getFullName()) %></span>
<% } %>
	<form method="post" action="<%= request.getAttribute("navpointId") %>"><input type="hidden" name="op" value="<%= request.getAttribute("logoutOp") %>"/><button type="submit">Sign out</button></form>
<% } %>
</div>
