<%@ page import="norbelio.skypepi.productionHelpers.ViewMarksAndGradesProductionHelper, norbelio.skypepi.xpc.ServiceXpc, norbelio.skypepi.util.WebUtil, com.dinaa.xpc.Xpc, com.dinaa.data.XData, com.dinaa.data.XNodes, com.dinaa.misc.AltLang" %><%
	ViewMarksAndGradesProductionHelper helper = (ViewMarksAndGradesProductionHelper) request.getAttribute("helper");
	AltLang lang = helper.getAltLang();
	String enrolmentID = WebUtil.getParam(request, "enrolmentID", "");
%>
<div class="viewMarksAndGrades">
	<form method="get"><label><%= lang.getString("Enrolment", null, "") %> <input name="enrolmentID" value="<%= XData.htmlString(enrolmentID) %>"/></label> <button type="submit">Show</button></form>
<% if (!enrolmentID.isEmpty()) {
	Xpc xpc = new ServiceXpc(request);
	xpc.start("pepi.ws.getMarkAndGrades", "getMarkAndGrades");
	xpc.attrib("enrolmentID", enrolmentID);
	XNodes marks = xpc.run().getNodes("//Table");
%>
	<table class="marks">
		<tr><th><%= lang.getString("Unit", null, "") %></th><th><%= lang.getString("Assessment", null, "") %></th><th><%= lang.getString("Date", null, "") %></th><th><%= lang.getString("Mark", null, "") %></th><th><%= lang.getString("Grade", null, "") %></th></tr>
<%	while (marks.next()) { %>
		<tr><td><%= XData.htmlString(marks.getText("UnitCode") + " " + marks.getText("UnitName")) %></td><td><%= XData.htmlString(marks.getText("Assessment")) %></td>
			<td><%= XData.htmlString(marks.getText("AssessmentDate").split("T")[0]) %></td><td><%= XData.htmlString(marks.getText("Mark") + " / " + marks.getText("OutOf")) %></td><td><%= XData.htmlString(marks.getText("Grade")) %></td></tr>
<%	} %>
	</table>
<% } %>
</div>
