<%@ page import="norbelio.skypepi.productionHelpers.CodeOfConductProductionHelper, com.dinaa.misc.AltLang" %><%
	CodeOfConductProductionHelper helper = (CodeOfConductProductionHelper) request.getAttribute("helper");
	AltLang lang = helper.getAltLang();
%>
<script src="/ttsvr/skypepi/scripts/forms.js"></script>
<div class="codeOfConduct">
	<p><%= lang.getString("Read the code of conduct and accept it to use the forum.", null, "") %></p>
	<a class="document" href="<%= helper.getDocumentUrl() %>" target="_blank"><%= lang.getString("Code of Conduct", null, "") %></a>
	<form method="post" onsubmit="return postForm(this, function() { location.reload(); });">
		<input type="hidden" name="op" value="processCOC"/><input type="hidden" name="value" value="yes"/>
		<button type="submit"><%= lang.getString("I accept", null, "") %></button>
	</form>
	<a id="forum-link" href="<%= helper.getForumLink() %>"><%= lang.getString("Forum", null, "") %></a>
</div>
