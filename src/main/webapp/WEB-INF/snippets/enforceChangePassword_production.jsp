<%@ page import="norbelio.skypepi.productionHelpers.ChangePasswordProductionHelper, norbelio.skypepi.util.DataBlockUtil, norbelio.skypepi.util.WebUtil, com.dinaa.misc.AltLang" %><%
	AltLang lang = ((ChangePasswordProductionHelper) request.getAttribute("helper")).getAltLang();
	boolean enforced = Boolean.valueOf(WebUtil.getContextValue(request, DataBlockUtil.CONTEXT_VARIABLE.TOGGLE_ENFORCE_CHANGE_PASSWORD, "false"));
%>
<script src="/ttsvr/skypepi/scripts/forms.js"></script>
<form method="post" action="/MyDetailsServlet" class="enforceChangePassword" onsubmit="var f=this;return postForm(f,function(){f.querySelector('.answer').textContent='<%= lang.getString("Saved", null, "") %>';});">
	<input type="hidden" name="operation" value="toggleEnforceChangePassword"/>
	<label><%= lang.getString("Send users whose password must be changed to change it", null, "") %>
		<select name="toggle"><option value="true"<%= enforced ? " selected" : "" %>>Yes</option><option value="false"<%= enforced ? "" : " selected" %>>No</option></select></label>
	<button type="submit"><%= lang.getString("Save", null, "") %></button> <span class="answer"></span>
</form>
