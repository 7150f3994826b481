<%@ page import="norbelio.skypepi.productionHelpers.ChangePasswordProductionHelper, norbelio.skypepi.requestHandlers.ChangePasswordRequestHandler, com.dinaa.misc.AltLang, com.dinaa.data.XData" %><%
	AltLang lang = ((ChangePasswordProductionHelper) request.getAttribute("helper")).getAltLang();
	String message = (String) request.getAttribute(ChangePasswordRequestHandler.CHANGE_PASSWORD_MESSAGE);
%>
<div class="changePassword">
	<h3><%= lang.getString("Change password", null, "") %></h3>
	<p><%= lang.getString("Your password must be changed before you go on.", null, "") %></p>
<% if (message != null) { %>
	<p class="changePasswordMessage"><%= XData.htmlString(message) %></p>
<% } %>
	<form method="post"><input type="hidden" name="op" value="changePassword"/>
		<label><%= lang.getString("New password", null, "") %> <input type="password" name="password" required/></label>
		<button type="submit"><%= lang.getString("Change password", null, "") %></button>
	</form>
	<form method="post"><input type="hidden" name="op" value="logout"/><button type="submit"><%= lang.getString("Sign out", null, "") %></button></form>
</div>
