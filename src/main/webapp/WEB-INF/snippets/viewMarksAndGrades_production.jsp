<%@ page import="norbelio.skypepi.productionHelpers.ViewMarksAndGradesProductionHelper, norbelio.skypepi.util.WebUtil, com.dinaa.data.XData, com.dinaa.misc.AltLang" %><%
	ViewMarksAndGradesProductionHelper helper = (ViewMarksAndGradesProductionHelper) request.getAttribute("helper");
	AltLang lang = helper.getAltLang();
	String enrolmentID = WebUtil.getParam(request, "enrolmentID", "");
%>
<div class="viewMarksAndGrades">
	<form method="get" action="<%= request.getAttribute("targetPage") %>"><label><%= lang.getString("Enrolment", null, "") %> <input name="enrolmentID" value="<%= XData.htmlString(enrolmentID) %>"/></label> <button type="submit">Show</button></form>
</div>
