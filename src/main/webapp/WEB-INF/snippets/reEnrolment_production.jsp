<%@ page import="norbelio.skypepi.productionHelpers.ReEnrolmentProductionHelper, org.w3c.dom.Element, com.dinaa.data.XData" %><%
	ReEnrolmentProductionHelper helper = (ReEnrolmentProductionHelper) request.getAttribute("helper");
%>
<div class="reEnrolment">
	<h3><%= XData.htmlString(helper.getFullName()) %></h3>
	<p>Credit: <%= XData.htmlString(helper.getPersonCredit()) %></p>
	<form method="post" onsubmit="var s=[];var c=this.querySelectorAll('input.stream:checked');for(var i=0;i<c.length;i++)s.push(c[i].value);this.streamIds.value=s.join(',');">
		<input type="hidden" name="op" value="concludeAndConfirm"/><input type="hidden" name="streamIds"/>
		<table>
			<tr><th></th><th>Course</th><th>Stream</th><th>Start</th><th>Days</th><th>Session times</th><th>Amount</th></tr>
<% if (helper.getElementStreams() != null) for (Element s : helper.getElementStreams()) { String id = s.getAttribute("StreamID"); %>
			<tr><td><input type="checkbox" class="stream" value="<%= id %>"/>
					<input type="hidden" name="feeId<%= id %>" value="<%= s.getAttribute("FeeID") %>"/><input type="hidden" name="streamName<%= id %>" value="<%= XData.htmlString(s.getAttribute("StreamName")) %>"/>
					<input type="hidden" name="courseId<%= id %>" value="<%= s.getAttribute("CourseID") %>"/><input type="hidden" name="totalAmount<%= id %>" value="<%= s.getAttribute("FeeAmount") %>"/></td>
				<td><%= XData.htmlString(s.getAttribute("CourseName")) %></td><td><%= XData.htmlString(s.getAttribute("StreamName")) %></td><td><%= s.getAttribute("StartDate").split("T")[0] %></td>
				<td><%= s.getAttribute("SessionDays") %></td><td><%= helper.getSessionTimes(s.getAttribute("SessionTimes"), s.getAttribute("SessionDuration")) %></td><td><%= s.getAttribute("FeeAmount") %></td></tr>
<% } %>
		</table>
		<button type="submit">Enrol and pay</button>
	</form>
</div>
