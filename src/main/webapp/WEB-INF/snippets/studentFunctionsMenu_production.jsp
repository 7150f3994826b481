<%@ page import="norbelio.skypepi.productionHelpers.StudentFunctionsMenuProductionHelper" %><%
	StudentFunctionsMenuProductionHelper helper = (StudentFunctionsMenuProductionHelper) request.getAttribute("helper");
	// Each link is shown to the roles whose pages (the helper's validateCurrentPage) hold its page; the fees
	// page is in none of those lists, so every role sees it
	boolean parent = helper.isParent(), parentStudent = helper.isParentStudent(), sponsor = helper.isSponsor(), sponsorStudent = helper.isSponsorStudent();
	boolean adult = helper.isStudent() && helper.isLegalAge(), young = helper.isStudent() && !helper.isLegalAge();
	Object[][] links = { { "homeNavPointLink", "Home", true }, { "myDetailsNavPointLink", "My Details", true }, { "reEnrolmentNavPointLink", "Re-enrolment", true },
			{ "feesNavPointLink", "Fees", true }, { "bookingsNavPointLink", "Bookings", parent || sponsor }, { "alertNavPointLink", "Alerts", parentStudent },
			{ "assessmentAttendanceNavPointLink", "Assessment &amp; Attendance", parentStudent || adult },
			{ "timetagbleSessionNavPointLink", "Timetable", parentStudent || adult || young || sponsorStudent } };
%>
<% if (helper.isLogged()) { %>
<ul class="studentFunctionsMenu">
<% for (Object[] link : links) {
	String url = (String) request.getAttribute((String) link[0]);
	if (url == null || url.isEmpty() || url.endsWith("/.html") || !(Boolean) link[2]) continue; %>
	<li><a href="<%= url %>"><%= link[1] %></a></li>
<% } %>
<% if (helper.isHasForum()) { %>
	<li><a class="forum" href="<%= helper.isCocAccepted() ? helper.getForumLink() : (String) request.getAttribute("forumCocNavPointLink") %>" target="_blank">Forum</a></li>
<% } %>
</ul>
<% } %>
