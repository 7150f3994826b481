<%@ page import="norbelio.skypepi.productionHelpers.AlertsProductionHelper, com.dinaa.data.XData" %><%
	AlertsProductionHelper helper = (AlertsProductionHelper) request.getAttribute("helper");
%>
<form method="post" class="alerts">
	<input type="hidden" name="op" value="alerts"/>
	<p>Alert from <span class="author"><%= XData.htmlString(helper.getFullName()) %></span></p>
	<label>Title <input type="text" name="alertTitle"/></label>
	<label>Note <textarea name="alertNote"></textarea></label>
	<button type="submit">Send</button> <a href="<%= request.getAttribute("cancelNavpoint") %>">Cancel</a>
</form>
