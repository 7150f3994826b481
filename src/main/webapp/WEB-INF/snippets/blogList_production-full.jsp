<%@ page import="norbelio.skypepi.util.StringUtil, norbelio.blog.productionHelpers.BlogListProductionHelper, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	BlogListProductionHelper helper = (BlogListProductionHelper) request.getAttribute("helper");
	XNodes blogs = helper.getRecentBlog().getNodes("/select/blog");
%>
<div class="blogList blogFull">
<% for (int i = 0; i < helper.getVisibleBlog() && blogs.next(); i++) {
	String text = StringUtil.asciiToString(blogs.getText("content")).replaceAll("<[^>]*>", "");
	if (text.length() > helper.getCharacterCount()) text = text.substring(0, helper.getCharacterCount()) + "..."; %>
	<div class="blogEntry">
		<h3><a href="<%= request.getAttribute("blogDetails") %>?blogId=<%= blogs.getText("blogId") %>"><%= XData.htmlString(StringUtil.asciiToString(blogs.getText("title"))) %></a></h3>
		<span class="blogDate"><%= blogs.getText("publishedDate") %></span>
		<p><%= XData.htmlString(text) %></p>
	</div>
<% } %>
</div>
