<%@ page import="norbelio.skypepi.util.StringUtil, norbelio.blog.productionHelpers.BlogMetaKeywordProductionHelper, com.dinaa.data.XData" %><%
	BlogMetaKeywordProductionHelper metaBlogHelper = (BlogMetaKeywordProductionHelper) request.getAttribute("metaBlogHelper");
	if (metaBlogHelper != null) {
%>
<meta name="title" content="<%= XData.htmlString(StringUtil.asciiToString(metaBlogHelper.getTitle())) %>"/>
<meta name="keywords" content="<%= XData.htmlString(metaBlogHelper.getTags()) %>"/>
<meta name="description" content="<%= XData.htmlString(metaBlogHelper.getMetaDesc()) %>"/>
<% } %>
