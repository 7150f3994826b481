<%@ page import="norbelio.skypepi.productionHelpers.ChangePasswordProductionHelper, com.dinaa.misc.AltLang" %><%
	AltLang lang = ((ChangePasswordProductionHelper) request.getAttribute("helper")).getAltLang();
%>
<div class="changePassword">
	<h3><%= lang.getString("Change password", null, "") %></h3>
	<p><%= lang.getString("Your password must be changed before you go on.", null, "") %></p>
	<form method="post"><input type="hidden" name="op" value="logout"/><button type="submit"><%= lang.getString("Sign out", null, "") %></button></form>
</div>
