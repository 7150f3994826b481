<%@ page import="norbelio.skypepi.productionHelpers.StudentFunctionsMenuProductionHelper" %><%
	StudentFunctionsMenuProductionHelper helper = (StudentFunctionsMenuProductionHelper) request.getAttribute("helper");
	// As MainMenuWidget decides its forum entry: the forum once the code of conduct is accepted, else the code of conduct
%>
<% if (helper.isHasForum()) { %><a class="forum" href="<%= helper.isCocAccepted() ? helper.getForumLink() : "/ttsvr/n/Code-of-Conduct/skypepi-74" %>" target="_blank">Forum</a><% } %>
