<%@ page import="norbelio.blog.productionHelpers.BlogAdminSettingProductionHelper, com.dinaa.data.XData" %><%
	BlogAdminSettingProductionHelper helper = (BlogAdminSettingProductionHelper) request.getAttribute("helper");
	XData setting = helper.getBlogSettingData();
%>
<form method="post" class="blogAdminSetting">
	<input type="hidden" name="op" value="blogAdminSetting"/><input type="hidden" name="subop" value="saveBlogDetails"/>
	<input type="hidden" name="blogSettingId" value="<%= XData.htmlString(helper.getBlogSettingId()) %>"/>
	<input type="hidden" name="blogSettingListNavpoint" value="/ttsvr/<%= request.getAttribute("blogSettingListNavpoint") %>.html"/>
	<label>Name <input type="text" name="basName" value="<%= setting.getText("//name") %>"/></label>
	<label>Value <textarea name="basContent"><%= setting.getText("//content") %></textarea></label>
	<button type="submit">Save</button>
</form>
