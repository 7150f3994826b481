<%@ page import="norbelio.skypepi.productionHelpers.MyCurrentEnrolmentProductionHelper, norbelio.skypepi.bean.EnrolledStreamUnits, com.dinaa.data.XData" %><%
	MyCurrentEnrolmentProductionHelper helper = (MyCurrentEnrolmentProductionHelper) request.getAttribute("helper");
%>
<div class="myCurrentEnrolment">
<h3>My current enrolment: <%= XData.htmlString(helper.getFullName()) %></h3>
<% if (helper.getProcessEnrolledStreamUnits().getEnrolledStreamUnits().isEmpty()) { %>
	<p class="noEnrolment">You have no current enrolment.</p>
<% } else { %>
<table>
	<tr><th>Course</th><th>Stream</th><th>Start</th><th>End</th><th>Status</th><th>Teacher</th><th>Room</th><th>Time</th><th>Days</th><th></th></tr>
<% for (EnrolledStreamUnits e : helper.getProcessEnrolledStreamUnits().getEnrolledStreamUnits()) {
	String[] stream = helper.getStreamData(e.getStreamId(), request); %>
	<tr class="enrolment"><td><%= XData.htmlString(e.getCourseName()) %></td><td><%= XData.htmlString(e.getStreamName()) %></td>
		<td><%= e.getStartDate() %></td><td><%= e.getEndDate() %></td><td><%= e.getStatus() %></td>
		<td><%= XData.htmlString(stream[0]) %></td><td><%= XData.htmlString(stream[1]) %></td><td><%= stream[2] %></td><td><%= stream[3] %></td>
		<td><a href="/ttsvr/<%= request.getAttribute("viewTimetableNavpoint") %>.html?enrolmentID=<%= e.getEnrolmentID() %>&amp;streamId=<%= e.getStreamId() %>">Timetable</a>
			<a href="/ttsvr/<%= request.getAttribute("viewAttendanceNavpoint") %>.html?enrolmentId=<%= e.getEnrolmentID() %>">Attendance</a>
			<a href="/ttsvr/<%= request.getAttribute("viewMarksGradesNavpoint") %>.html?enrolmentID=<%= e.getEnrolmentID() %>">Marks</a></td></tr>
<% } %>
</table>
<% } %>
</div>
