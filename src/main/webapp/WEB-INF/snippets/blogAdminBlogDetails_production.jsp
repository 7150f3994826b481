<%@ page import="norbelio.skypepi.util.StringUtil, norbelio.blog.productionHelpers.BlogAdminBlogDetailsProductionHelper, norbelio.skypepi.bean.Language, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	BlogAdminBlogDetailsProductionHelper helper = (BlogAdminBlogDetailsProductionHelper) request.getAttribute("helper");
	boolean isNew = helper.getBlogId().isEmpty();
	String[][] texts = { { "english", helper.getTitle_eng(), helper.getBlogContent_eng() },
			{ "local", helper.getTitle_loc(), helper.getBlogContent_loc() }, { "alternate", helper.getTitle_alt(), helper.getBlogContent_alt() } };
%>
<form method="post" class="blogAdminBlogDetails">
	<input type="hidden" name="op" value="blogAdminBlogDetails"/>
	<input type="hidden" name="subop" value="<%= isNew ? "addBlogDetail" : "updateBlogDetail" %>"/>
	<input type="hidden" name="blogId" value="<%= helper.getBlogId() %>"/>
	<input type="hidden" name="navpointSuccess" value="/ttsvr/<%= request.getAttribute("navpointSuccess") %>.html"/>
	<p><%= XData.htmlString(helper.getRequiredFieldsMsg()) %></p>
	<label>Language <select name="bdLanguage">
<% for (Language language : helper.getLanguageMasterUtil().getLanguages()) { %>
		<option value="<%= language.getLanguageCode() %>"<%= language.getLanguageCode().equals(helper.getLanguage()) ? " selected" : "" %>><%= XData.htmlString(language.getLanguageName()) %></option>
<% } %>
	</select></label>
<% for (String[] text : texts) { %>
	<label>Title (<%= text[0] %>) <input type="text" name="bdTitle_<%= text[0] %>" value="<%= XData.htmlString(StringUtil.asciiToString(text[1])) %>"/></label>
	<label>Content (<%= text[0] %>) <textarea name="ckeditorContentWithImage_<%= text[0] %>"><%= XData.textareaString(StringUtil.asciiToString(text[2])) %></textarea></label>
<% } %>
	<label>Publish date (<%= helper.getDateFormat() %>) <input type="text" name="bdPublishDate" value="<%= helper.getPublishDate() %>"/></label>
	<select name="selPublishTimeHour"><%= helper.getPublishHoursOption() %></select>
	<select name="selPublishTimeMinute"><%= helper.getPublishMinutesOption() %></select>
	<select name="selPublishTimeMeridian"><%= helper.getPublishMeridianOption() %></select>
	<label>Expiry date <input type="text" name="bdExpireDate" value="<%= helper.getExpireDate() == null ? "" : helper.getExpireDate() %>"/></label>
	<select name="selExpireTimeHour"><option value=""></option><%= helper.getExpireHoursOption() %></select>
	<select name="selExpireTimeMinute"><option value=""></option><%= helper.getExpireMinutesOption() %></select>
	<select name="selExpireTimeMeridian"><%= helper.getExpireMeridianOption() %></select>
	<label><input type="checkbox" name="bdAllowComments" value="true" <%= helper.getAllowComments() %>/> Allow comments</label>
	<label><input type="checkbox" name="bdFeaturedBlog" value="true" <%= helper.getIsFeaturedBlog() %>/> Featured</label>
	<label>Tags <input type="text" name="bdTags" value="<%= XData.htmlString(helper.getTags()) %>"/></label>
	<label><input type="checkbox" name="bdAddMetaDescription" value="true" <%= helper.getMetaDesc() == null || helper.getMetaDesc().isEmpty() ? "" : "checked" %>/> Meta description</label>
	<input type="text" name="bdMetaDesc" value="<%= XData.htmlString(helper.getMetaDesc()) %>"/>
	<p class="blogCategories">Categories: <%= XData.htmlString(helper.getBlogCategory()) %></p>
	<p class="blogSites">Sites: <%= XData.htmlString(helper.getBlogSites()) %></p>
	<button type="submit">Save</button>
</form>
<% if (!isNew) { %>
<p class="blogApproval">Approved by: <%= XData.htmlString(helper.getApprover()) %> <%= helper.getApproveDate() %></p>
<% if (helper.isApprovable()) { %>
<form method="post"><input type="hidden" name="op" value="blogAdminBlogDetails"/><input type="hidden" name="subop" value="approveBlog"/><input type="hidden" name="blogId" value="<%= helper.getBlogId() %>"/><button type="submit">Approve</button></form>
<% } %>
<% if ("true".equals(request.getAttribute("hasUploadImage"))) { %>
<div class="blogImages"><%= helper.getBlogImages() %></div>
<% } } %>
