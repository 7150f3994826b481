<%@ page import="norbelio.skypepi.productionHelpers.AssessmentAttendanceDetailsProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	AssessmentAttendanceDetailsProductionHelper helper = (AssessmentAttendanceDetailsProductionHelper) request.getAttribute("helper");
%>
<div class="assessmentAttendanceDetails">
<p><%= XData.htmlString(helper.getFullName()) %> (<%= XData.htmlString(helper.getStudentNumber()) %>)</p>
<table>
	<tr><th>Unit</th><th>Assessment</th><th>Date</th><th>Mark</th><th>Grade</th></tr>
<% for (XNodes marks = helper.getAssData().getNodes("//Table"); marks.next();) { %>
	<tr class="mark"><td><%= XData.htmlString(marks.getText("UnitName")) %></td><td><%= XData.htmlString(marks.getText("Assessment")) %></td>
		<td><%= marks.getText("AssessmentDate") %></td><td><%= marks.getText("Mark") %>/<%= marks.getText("OutOf") %></td><td><%= marks.getText("Grade") %></td></tr>
<% } %>
</table>
</div>
