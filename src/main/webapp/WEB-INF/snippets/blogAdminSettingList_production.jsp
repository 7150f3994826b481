<%@ page import="norbelio.blog.productionHelpers.BlogAdminSettingListProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	BlogAdminSettingListProductionHelper helper = (BlogAdminSettingListProductionHelper) request.getAttribute("helper");
	XNodes settings = helper.getBlogSettingData().getNodes("/select/blogSetting");
%>
<table class="blogAdminSettingList">
	<tr><th><a href="?sort=<%= helper.getSort() %>&amp;columnName=name">Setting</a></th><th>Value</th><th>Modified</th></tr>
<% while (settings.next()) { %>
	<tr class="setting"><td><a href="/ttsvr/<%= request.getAttribute("blogSettingNavpoint") %>.html?blogSettingId=<%= settings.getText("blogSettingId") %>"><%= XData.htmlString(settings.getText("name")) %></a></td>
		<td><%= XData.htmlString(settings.getText("content")) %></td><td><%= settings.getText("modifiedDate") %></td></tr>
<% } %>
</table>
