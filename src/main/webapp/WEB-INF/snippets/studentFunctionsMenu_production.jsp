<%@ page import="norbelio.skypepi.productionHelpers.StudentFunctionsMenuProductionHelper" %><%
	StudentFunctionsMenuProductionHelper helper = (StudentFunctionsMenuProductionHelper) request.getAttribute("helper");
	String[][] links = { { "homeNavPointLink", "Home" }, { "myDetailsNavPointLink", "My Details" }, { "reEnrolmentNavPointLink", "Re-enrolment" },
			{ "feesNavPointLink", "Fees" }, { "bookingsNavPointLink", "Bookings" }, { "alertNavPointLink", "Alerts" },
			{ "assessmentAttendanceNavPointLink", "Assessment &amp; Attendance" }, { "timetagbleSessionNavPointLink", "Timetable" } };
%>
<% if (helper.isLogged()) { %>
<ul class="studentFunctionsMenu">
<% for (String[] link : links) {
	String url = (String) request.getAttribute(link[0]);
	if (url == null || url.isEmpty() || url.endsWith("/.html")) continue; %>
	<li><a href="<%= url %>"><%= link[1] %></a></li>
<% } %>
<% if (helper.isHasForum()) { %>
	<li><a class="forum" href="<%= helper.isCocAccepted() ? helper.getForumLink() : (String) request.getAttribute("forumCocNavPointLink") %>" target="_blank">Forum</a></li>
<% } %>
</ul>
<% } %>
