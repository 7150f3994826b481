<%@ page import="norbelio.skypepi.util.StringUtil, norbelio.blog.productionHelpers.BlogAdminBlogListProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	BlogAdminBlogListProductionHelper helper = (BlogAdminBlogListProductionHelper) request.getAttribute("helper");
	String details = "/ttsvr/" + request.getAttribute("blogAdminBlogListNavpoint") + ".html";
	XNodes columns = helper.getColumnNodes();
	XNodes blogs = helper.getxNodes();
%>
<a class="newBlog" href="<%= details %>">New blog</a>
<table class="blogAdminBlogList">
	<tr>
<% columns.first(); while (columns.next()) { %>
		<th class="<%= columns.getText("columnDB").equals(helper.getColumnType()) ? helper.getSortClass() : "" %>"><a href="?sort=<%= helper.getSort() %>&amp;columnType=<%= columns.getText("columnDB") %>"><%= XData.htmlString(columns.getText("columnDisplay")) %></a></th>
<% } %>
		<th></th>
	</tr>
<% while (blogs != null && blogs.next()) { %>
	<tr class="blog">
<%	columns.first(); while (columns.next()) { %>
		<td><%= XData.htmlString(StringUtil.asciiToString(blogs.getText(columns.getText("columnDB")))) %></td>
<%	} %>
		<td><a href="<%= details %>?blogId=<%= blogs.getText("blogId") %>">Edit</a>
			<form method="post" action="/ttsvr/<%= request.getAttribute("blogAdminBlogListDeleteNavpoint") %>.html"><input type="hidden" name="op" value="blogAdminBlogList"/><input type="hidden" name="subop" value="deleteBlogAdminBlogList"/><input type="hidden" name="blogId" value="<%= blogs.getText("blogId") %>"/><button type="submit">Delete</button></form></td>
	</tr>
<% } %>
</table>
