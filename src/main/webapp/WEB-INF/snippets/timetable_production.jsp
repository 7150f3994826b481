<%@ page import="norbelio.skypepi.productionHelpers.TimetableProductionhelper, java.util.Map, com.dinaa.data.XData" %><%
	TimetableProductionhelper helper = (TimetableProductionhelper) request.getAttribute("helper");
%>
<div class="timetable">
<h3>Class Timetable<%= XData.htmlString(helper.getClassName()) %></h3>
<table>
	<tr><th>Date</th><th>Day</th><th>Starting</th><th>Ending</th><th>Room</th><th>Teacher</th></tr>
<% for (Map<String, String> t : helper.getTimetables()) { %>
	<tr class="class"><td><%= t.get("date") %></td><td><%= t.get("day") %></td><td><%= t.get("starting") %></td><td><%= t.get("ending") %></td>
		<td><%= XData.htmlString(t.get("room")) %></td><td><%= XData.htmlString(t.get("teacher")) %></td></tr>
<% } %>
</table>
<a href="<%= helper.getReportUrl() %>" target="_blank">Print</a> <a href="/ttsvr/<%= request.getAttribute("backPage") %>.html"><%= request.getAttribute("buttonLabel") %></a>
</div>
