<%@ page import="norbelio.skypepi.productionHelpers.BookingsWidgetProductionHelper, norbelio.skypepi.bean.EnrolledStreamUnits, com.dinaa.data.XData" %><%
	BookingsWidgetProductionHelper helper = (BookingsWidgetProductionHelper) request.getAttribute("helper");
	String marks = (String) request.getAttribute("previewMarksGradesNavpoint");
	String receipt = (String) request.getAttribute("previewReceiptNavpoint");
%>
<div class="bookingsWidget">
<h3>Bookings of <%= XData.htmlString(helper.getFullName()) %></h3>
<table>
	<tr><th>Course</th><th>Stream</th><th>Enrolled</th><th>Start</th><th>End</th><th>Status</th><th></th></tr>
<% for (EnrolledStreamUnits e : helper.getProcessEnrolledStreamUnits().getEnrolledStreamUnits()) { %>
	<tr class="booking"><td><%= XData.htmlString(e.getCourseName()) %></td><td><%= XData.htmlString(e.getStreamName()) %></td><td><%= e.getEnrolmentDate() %></td>
		<td><%= e.getStartDate() %></td><td><%= e.getEndDate() %></td><td><%= e.getStatus() %></td>
		<td><% if (!marks.isEmpty()) { %><a href="<%= marks %>?enrolmentID=<%= e.getEnrolmentID() %>">Marks</a><% } %>
			<% if (!receipt.isEmpty() && !e.getPaymentID().isEmpty() && !"0".equals(e.getPaymentID())) { %><a href="<%= receipt %>?paymentDetailID=<%= e.getPaymentID() %>">Receipt</a><% } %></td></tr>
<% } %>
</table>
</div>
