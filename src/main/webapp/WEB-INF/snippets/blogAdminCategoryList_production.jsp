<%@ page import="norbelio.blog.productionHelpers.BlogAdminCategoryListProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	BlogAdminCategoryListProductionHelper helper = (BlogAdminCategoryListProductionHelper) request.getAttribute("helper");
	XNodes categories = helper.getCategory().getNodes("/select/blogCategory");
%>
<a class="newCategory" href="<%= request.getAttribute("blogCategory") %>">New category</a>
<table class="blogAdminCategoryList">
	<tr><th class="<%= helper.getSortClass() %>"><a href="?sort=<%= helper.getSort() %>">Category</a></th></tr>
<% while (categories.next()) { %>
	<tr class="category"><td><a href="<%= request.getAttribute("blogCategory") %>?blogCategoryId=<%= categories.getText("blogCategoryId") %>"><%= XData.htmlString(categories.getText("blogCategoryName")) %></a></td></tr>
<% } %>
</table>
