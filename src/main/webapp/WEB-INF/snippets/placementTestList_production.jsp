<%@ page import="norbelio.skypepi.productionHelpers.PlacementTestListWidgetProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	PlacementTestListWidgetProductionHelper helper = (PlacementTestListWidgetProductionHelper) request.getAttribute("helper");
	int count = 0;
%>
<form method="post" action="/ttsvr/<%= request.getAttribute("registrationNavId") %>.html" class="placementTestList">
	<input type="hidden" name="op" value="placementTestList"/>
	<table>
		<tr><th></th><th>Test</th><th>Starts</th><th>Ends</th></tr>
<% if (helper.getEventsData() != null) for (XNodes events = helper.getEventsData().getNodes("//Table"); events.next();) { count++; %>
		<tr><td><input type="checkbox" name="event_<%= count %>" value="<%= XData.htmlString(events.getText("EventID")) %>"/></td><td><%= XData.htmlString(events.getText("Name")) %></td>
			<td><%= events.getText("StartDate").replace('T', ' ') %></td><td><%= events.getText("EndDate").replace('T', ' ') %></td></tr>
<% } %>
	</table>
	<input type="hidden" name="eventCount" value="<%= count %>"/>
	<button type="submit"><%= helper.getAltLang().getString("Register for the chosen tests", null, "") %></button>
</form>
