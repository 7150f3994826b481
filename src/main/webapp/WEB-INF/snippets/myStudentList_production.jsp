<%@ page import="norbelio.skypepi.productionHelpers.MyStudentListProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	MyStudentListProductionHelper helper = (MyStudentListProductionHelper) request.getAttribute("helper");
	XNodes children = helper.getChildren();
%>
<% if (children != null && children.getNumNodes() > 0) { %>
<table class="myStudentList">
	<tr><th><%= helper.getAltLang().getString("My students", null, "") %></th><th></th></tr>
<% while (children.next()) { %>
	<tr><td><%= XData.htmlString(children.getText("FirstName") + " " + children.getText("Surname")) %></td><td><%= XData.htmlString(children.getText("StudentNumber")) %></td></tr>
<% } %>
</table>
<% } %>
