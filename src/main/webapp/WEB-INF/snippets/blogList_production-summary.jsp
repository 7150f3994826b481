<%@ page import="norbelio.skypepi.util.StringUtil, norbelio.blog.productionHelpers.BlogListProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	BlogListProductionHelper helper = (BlogListProductionHelper) request.getAttribute("helper");
	XNodes blogs = helper.getRecentBlog().getNodes("/select/blog");
%>
<ul class="blogList blogSummary">
<% for (int i = 0; i < helper.getBlogCount() && blogs.next(); i++) { %>
	<li><a href="<%= request.getAttribute("blogDetails") %>?blogId=<%= blogs.getText("blogId") %>"><%= XData.htmlString(StringUtil.asciiToString(blogs.getText("title"))) %></a> <span class="blogDate"><%= blogs.getText("publishedDate") %></span></li>
<% } %>
</ul>
<a class="viewAllNews" href="<%= request.getAttribute("viewAllNews") %>">View all news</a>
