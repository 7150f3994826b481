<%@ page import="norbelio.skypepi.productionHelpers.LanguageSelectorProductionHelper" %><%
	LanguageSelectorProductionHelper helper = (LanguageSelectorProductionHelper) request.getAttribute("helper");
%>
<div class="languageSelector"><%= helper.getLanguageSelectorGUI() %></div>
