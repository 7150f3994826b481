<%@ page import="norbelio.skypepi.productionHelpers.ProgressProductionHelper" %><%
	ProgressProductionHelper helper = (ProgressProductionHelper) request.getAttribute("helper");
%>
<% if ("true".equals(helper.getIsFirstTimeLoggedIn())) { %><p class="progress"><%= helper.getAltLang().getString("Welcome to SkyPEPi: your portal is ready.", null, "") %></p><% } %>
