<%@ page import="norbelio.skypepi.productionHelpers.ChangePasswordProductionHelper, norbelio.skypepi.util.DataBlockUtil, norbelio.skypepi.util.WebUtil, com.dinaa.misc.AltLang, com.dinaa.data.XData" %><%
	AltLang lang = ((ChangePasswordProductionHelper) request.getAttribute("helper")).getAltLang();
	// A visitor (not signed in) becomes a new person with the phone and e-mail address given
	boolean visitor = !Boolean.valueOf(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED, "false"));
%>
<form method="post" class="enquiry">
	<input type="hidden" name="op" value="enquiry"/><input type="hidden" name="courseId" value="<%= XData.htmlString(WebUtil.getParam(request, "courseId", "0")) %>"/>
	<input type="hidden" name="targetPage" value="<%= request.getRequestURI() %>?sent=true"/>
<% if (request.getParameter("sent") != null) { %>
	<p class="answer"><%= lang.getString("Thank you: your enquiry has been sent.", null, "") %></p>
<% } %>
<% if (visitor) { %>
	<label><%= lang.getString("First name", null, "") %> <input type="text" name="firstname-enquiry"/></label>
	<label><%= lang.getString("Last name", null, "") %> <input type="text" name="lastname-enquiry"/></label>
	<label><%= lang.getString("Phone number", null, "") %> <input type="text" name="phoneNumber-enquiry"/></label>
	<label><%= lang.getString("Email address", null, "") %> <input type="text" name="email-enquiry"/></label>
<% } %>
	<label><%= lang.getString("Your enquiry", null, "") %> <textarea name="enquiryText-enquiry"></textarea></label>
	<button type="submit"><%= lang.getString("Send", null, "") %></button>
</form>
