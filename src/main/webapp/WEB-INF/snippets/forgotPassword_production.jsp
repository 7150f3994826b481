<%@ page import="norbelio.skypepi.productionHelpers.ChangePasswordProductionHelper, com.dinaa.misc.AltLang" %><%
	AltLang lang = ((ChangePasswordProductionHelper) request.getAttribute("helper")).getAltLang();
%>
<form method="post" class="forgotPassword" onsubmit="var f=this,x=new XMLHttpRequest();x.onload=function(){var a=x.responseText.split('~');f.querySelector('.answer').textContent=a[0]=='success'?'<%= lang.getString("Your login has been sent to", null, "") %> '+a[1]:a[1];};x.open('POST',location.href);x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.send(new URLSearchParams(new FormData(f)));return false;">
	<input type="hidden" name="op" value="forgotPassword"/>
	<label><%= lang.getString("Email address", null, "") %> <input type="text" name="emailAddress-forgotPassword"/></label>
	<button type="submit"><%= lang.getString("Send my login", null, "") %></button>
	<p class="answer"></p>
	<a href="/ttsvr/<%= request.getAttribute("homeNavId") %>.html"><%= lang.getString("Back", null, "") %></a>
</form>
