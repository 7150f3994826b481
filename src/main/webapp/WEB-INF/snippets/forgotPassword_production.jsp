<%@ page import="norbelio.skypepi.productionHelpers.ChangePasswordProductionHelper, com.dinaa.misc.AltLang" %><%
	AltLang lang = ((ChangePasswordProductionHelper) request.getAttribute("helper")).getAltLang();
%>
<script src="/ttsvr/skypepi/scripts/forms.js"></script>
<form method="post" class="forgotPassword" onsubmit="var f=this;return postForm(f,function(answer){var a=answer.split('~');f.querySelector('.answer').textContent=a[0]=='success'?'<%= lang.getString("Your login has been sent to", null, "") %> '+a[1]:a[1];});">
	<input type="hidden" name="op" value="forgotPassword"/>
	<label><%= lang.getString("Email address", null, "") %> <input type="text" name="emailAddress-forgotPassword"/></label>
	<button type="submit"><%= lang.getString("Send my login", null, "") %></button>
	<p class="answer"></p>
	<a href="/ttsvr/<%= request.getAttribute("homeNavId") %>.html"><%= lang.getString("Back", null, "") %></a>
</form>
