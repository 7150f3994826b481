<%@ page import="norbelio.skypepi.productionHelpers.AttendanceProductionHelper, java.util.Map" %><%
	AttendanceProductionHelper helper = (AttendanceProductionHelper) request.getAttribute("helper");
%>
<div class="attendance">
<table>
	<tr><th>Date</th><th>Day</th><th>Starting</th><th>Ending</th><th>Room</th><th>Attended</th><th>Minutes</th><th>Comment</th></tr>
<% for (Map<String, String> a : helper.getAttendance()) { %>
	<tr class="record"><td><%= a.get("date") %></td><td><%= a.get("day") %></td><td><%= a.get("starting") %></td><td><%= a.get("ending") %></td>
		<td><%= a.get("room") %></td><td><%= a.get("attended") %></td><td><%= a.get("minutes") %></td><td><%= a.get("comments") %></td></tr>
<% } %>
</table>
<a href="<%= helper.getReportUrl() %>" target="_blank">Print</a> <a href="javascript:history.back()"><%= request.getAttribute("buttonLabel") %></a>
</div>
