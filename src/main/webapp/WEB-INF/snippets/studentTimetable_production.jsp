<%@ page import="norbelio.skypepi.productionHelpers.StudentTimetableProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	StudentTimetableProductionHelper helper = (StudentTimetableProductionHelper) request.getAttribute("helper");
%>
<% if (helper.getTimetableData() != null) { %>
<table class="studentTimetable">
	<tr><th>Class</th><th>Date</th><th>Starting</th><th>Ending</th><th>Room</th><th>Teacher</th></tr>
<% for (XNodes c = helper.getTimetableData().getNodes("//Table"); c.next();) { %>
	<tr><td><%= XData.htmlString(c.getText("Timetable")) %></td><td><%= c.getText("Start").split(" ")[0] %></td><td><%= helper.getTime(c.getText("Start")) %></td>
		<td><%= helper.getTime(c.getText("End")) %></td><td><%= XData.htmlString(c.getText("Room")) %></td><td><%= XData.htmlString(c.getText("LecturerName")) %></td></tr>
<% } %>
</table>
<% } %>
