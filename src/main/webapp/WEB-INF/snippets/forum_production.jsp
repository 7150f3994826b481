<%@ page import="norbelio.skypepi.productionHelpers.CodeOfConductProductionHelper" %><%
	CodeOfConductProductionHelper helper = (CodeOfConductProductionHelper) request.getAttribute("helper");
%>
<div class="forum">
<% if (helper.getForumLink().isEmpty()) { %>
	<p><%= helper.getAltLang().getString("You have no forum account.", null, "") %></p>
<% } else { %>
	<a id="forum-link" href="<%= helper.getForumLink() %>" target="_blank"><%= helper.getAltLang().getString("Go to the forum", null, "") %></a>
<% } %>
</div>
