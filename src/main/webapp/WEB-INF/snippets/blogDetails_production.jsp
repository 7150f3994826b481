<%@ page import="norbelio.skypepi.util.StringUtil, norbelio.blog.productionHelpers.BlogDetailsProductionHelper, com.dinaa.data.XData" %><%
	BlogDetailsProductionHelper helper = (BlogDetailsProductionHelper) request.getAttribute("helper");
	XData blog = helper.getReply();
	if (blog != null) {
%>
<div class="blogDetails">
	<h2><%= XData.htmlString(StringUtil.asciiToString(blog.getText("//title"))) %></h2>
	<span class="blogDate"><%= helper.getDate() %></span> <span class="blogAuthor"><%= XData.htmlString(blog.getText("//author")) %></span>
	<div class="blogContent"><%= StringUtil.asciiToString(blog.getText("//content")) %></div>
	<p class="blogTags"><%= XData.htmlString(blog.getText("//tags")) %></p>
	<a href="/ttsvr/<%= request.getAttribute("blogListingNavpoint") %>.html"><%= XData.htmlString((String) request.getAttribute("backLink")) %></a>
</div>
<% } %>
