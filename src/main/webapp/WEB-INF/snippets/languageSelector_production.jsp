<%@ page import="norbelio.skypepi.productionHelpers.LanguageSelectorProductionHelper" %><%
	LanguageSelectorProductionHelper helper = (LanguageSelectorProductionHelper) request.getAttribute("helper");
%>
<script src="/ttsvr/skypepi/scripts/forms.js"></script>
<script>
	// The language bar's choice becomes the session's language (op changeLanguage), then the page shows again
	var LanguageSelector = { changeLanguage: function(code) { postFields(location.pathname, { op: "changeLanguage", languageCode: code }, function() { location.reload(); }); } };
</script>
<div class="languageSelector"><%= helper.getLanguageSelectorGUI() %></div>
