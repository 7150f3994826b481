<%@ page import="norbelio.skypepi.productionHelpers.MainMenuProductionHelper" %><%
	MainMenuProductionHelper helper = (MainMenuProductionHelper) request.getAttribute("helper");
%>
<div class="mainMenuBar"><%= helper.getMenu() == null ? "" : helper.getMenu() %></div>
