<%@ page import="norbelio.skypepi.productionHelpers.StudentFunctionsMenuProductionHelper" %><%
	StudentFunctionsMenuProductionHelper helper = (StudentFunctionsMenuProductionHelper) request.getAttribute("helper");
%>
<% if (helper.isHasForum()) { %><a class="forum" href="<%= helper.getForumLink() %>" target="_blank">Forum</a><% } %>
