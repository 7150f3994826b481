<%@ page import="norbelio.skypepi.productionHelpers.ChangePasswordProductionHelper, norbelio.skypepi.util.DataBlockUtil, norbelio.skypepi.util.WebUtil, norbelio.wbd.util.PublicUtil, com.dinaa.xpc.Xpc, com.dinaa.data.XData, com.dinaa.data.XNodes, com.dinaa.misc.AltLang" %><%
	AltLang lang = ((ChangePasswordProductionHelper) request.getAttribute("helper")).getAltLang();
	// The site's country, and the countries (portal_country) to choose from
	Xpc xpc = PublicUtil.getXpc();
	xpc.start("phinza.D.site", "select");
	xpc.attrib("siteId", WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0"));
	String siteCountryId = xpc.run().getText("/select/site/countryId");
	xpc = PublicUtil.getXpc();
	xpc.start("phinza.D.portalCountry", "select");
	XNodes countries = xpc.run().getNodes("/select/portalCountry");
%>
<script src="/ttsvr/skypepi/scripts/forms.js"></script>
<form method="post" name="countrySettings" class="countrySettings" onsubmit="return countrySettingsSave(this);">
	<input type="hidden" name="op" value="countrySettings"/><input type="hidden" name="subop" value="fetchToSave"/>
	<label><%= lang.getString("Country", null, "") %> <select name="countryId" onchange="countrySettingsCountry(this.form);">
<% while (countries.next()) { String id = countries.getText("countryId"); %>
		<option value="<%= id %>"<%= id.equals(siteCountryId) ? " selected" : "" %>><%= XData.htmlString(countries.getText("countryName")) %></option>
<% } %>
	</select></label>
	<label><%= lang.getString("Local language", null, "") %> <select name="langId1" onchange="countrySettingsAlternate(this.form);"></select></label>
	<label><%= lang.getString("Translation", null, "") %> <input type="text" name="locTransLocalLanguage"/></label>
	<label><%= lang.getString("Alternate language", null, "") %> <select name="langId2"></select></label>
	<label><%= lang.getString("Translation", null, "") %> <input type="text" name="locTransAlternateLanguage"/></label>
	<button type="submit"><%= lang.getString("Save", null, "") %></button> <span class="answer"></span>
</form>
<script>
	// The country's languages (op countrySettings, subop getSelectedCountry) with the site's local language chosen,
	// then the alternate language from the others (getSelectedLanguage)
	function countrySettingsOptions(select, languages, chosen) {
		select.innerHTML = "";
		languages.forEach(function(language) { select.add(new Option(language.name, language.id, false, language.id == chosen)); });
	}
	function countrySettingsCountry(form) {
		postFields(location.pathname, { op: "countrySettings", subop: "getSelectedCountry", countryId: form.countryId.value }, function(answer) {
			var country = JSON.parse(answer);
			countrySettingsOptions(form.langId1, country.languages, country.localLanguage.id);
			form.locTransLocalLanguage.value = country.localLanguage.translation;
			countrySettingsAlternate(form);
		});
	}
	function countrySettingsAlternate(form) {
		postFields(location.pathname, { op: "countrySettings", subop: "getSelectedLanguage", langIdWithPreviousId: form.countryId.value + ":" + form.langId1.value }, function(answer) {
			var languages = JSON.parse(answer);
			countrySettingsOptions(form.langId2, languages.languanges, languages.alternateLanguage.id);
			form.locTransAlternateLanguage.value = languages.alternateLanguage.translation;
		});
	}
	// fetchToSave decodes the translations, so they are sent encoded
	function countrySettingsSave(form) {
		var fields = new FormData(form);
		fields.set("locTransLocalLanguage", encodeURIComponent(form.locTransLocalLanguage.value));
		fields.set("locTransAlternateLanguage", encodeURIComponent(form.locTransAlternateLanguage.value));
		return postFields(location.pathname, fields, function() { form.querySelector(".answer").textContent = "<%= lang.getString("Saved", null, "") %>"; });
	}
	countrySettingsCountry(document.forms.countrySettings);
</script>
