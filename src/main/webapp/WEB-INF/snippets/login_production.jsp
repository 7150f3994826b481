<%@ page import="norbelio.skypepi.productionHelpers.LoginProductionHelper, com.dinaa.data.XData" %><%
	LoginProductionHelper helper = (LoginProductionHelper) request.getAttribute("helper");
%>
<div class="login">
<% if (helper.isLoggedIn()) { %>
	<p>Signed in as <%= XData.htmlString(helper.getFullName()) %>: <a href="<%= helper.getSuccessLoginNavPointLink() %>">My dashboard</a></p>
<% } else { %>
	<form method="post" action="<%= helper.getNavpointId() %>">
		<input type="hidden" name="op" value="<%= helper.getLoginOp() %>"/>
		<input type="hidden" name="successLoginNavPointLink" value="<%= helper.getSuccessLoginNavPointLink() %>"/>
<% if (!helper.getMessage().isEmpty()) { %>
		<p class="loginMessage"><%= XData.htmlString(helper.getMessage()) %></p>
<% } %>
		<label>User name <input type="text" name="username"/></label>
		<label>Password <input type="password" name="password"/></label>
		<button type="submit">Sign in</button>
		<a href="<%= helper.getForgotPasswordNavPointLink() %>">Forgot password?</a>
	</form>
<% } %>
</div>
