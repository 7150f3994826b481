<%@ page import="norbelio.skypepi.productionHelpers.LanguageTranslatorProductionHelper, com.dinaa.data.XData" %><%
	LanguageTranslatorProductionHelper helper = (LanguageTranslatorProductionHelper) request.getAttribute("helper");
%>
<table class="languageTranslator">
	<caption><%= XData.htmlString(helper.getLanguage()) %></caption>
	<tr><th>String</th><th>Alternate</th></tr>
<% for (String label : helper.getStringLabels()) { %>
	<tr><td><%= XData.htmlString(label) %></td><td><%= XData.htmlString(helper.getAlternate(label)) %></td></tr>
<% } %>
</table>
