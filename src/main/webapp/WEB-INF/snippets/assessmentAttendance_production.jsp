<%@ page import="norbelio.skypepi.productionHelpers.AssessmentAttendanceProductionHelper, norbelio.skypepi.bean.EnrolledStreamUnits, com.dinaa.data.XData" %><%
	AssessmentAttendanceProductionHelper helper = (AssessmentAttendanceProductionHelper) request.getAttribute("helper");
%>
<table class="assessmentAttendance">
	<tr><th colspan="3"><%= XData.htmlString((String) request.getAttribute("titleHeader")) %></th></tr>
<% for (EnrolledStreamUnits e : helper.getEnrolments().getEnrolledStreamUnits()) { %>
	<tr class="enrolment"><td><a href="<%= request.getAttribute("targetPage") %>?enrolmentID=<%= e.getEnrolmentID() %>"><%= XData.htmlString(e.getCourseName()) %></a></td>
		<td><%= XData.htmlString(e.getStreamName()) %></td><td><%= e.getStatus() %></td></tr>
<% } %>
</table>
