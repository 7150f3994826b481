<%@ page import="norbelio.blog.productionHelpers.BlogAdminSettingProductionHelper, norbelio.wbd.util.PublicUtil, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	BlogAdminSettingProductionHelper helper = (BlogAdminSettingProductionHelper) request.getAttribute("helper");
	XData setting = helper.getBlogSettingData();
%>
<form method="post" class="blogAdminSetting">
	<input type="hidden" name="op" value="blogAdminSetting"/><input type="hidden" name="subop" value="saveBlogDetails"/>
	<input type="hidden" name="blogSettingId" value="<%= XData.htmlString(helper.getBlogSettingId()) %>"/>
	<input type="hidden" name="blogSettingListNavpoint" value="/ttsvr/<%= request.getAttribute("blogSettingListNavpoint") %>.html"/>
	<label>Name <input type="text" name="basName" value="<%= setting.getText("//name") %>"/></label>
	<label>Value <textarea name="basContent"><%= setting.getText("//content") %></textarea></label>
<%	// Setting 9, the blog list's display columns, is saved from the columns checked
	if ("9".equals(helper.getBlogSettingId())) for (XNodes columns = PublicUtil.getBlogColumns().getNodes("//blogSettingColumns"); columns.next();) {
		String column = columns.getText("columnDB"); %>
	<label><input type="checkbox" name="displayedColumn" value="<%= column %>"<%= (", " + setting.getText("//content") + ",").contains(", " + column + ",") ? " checked" : "" %>/> <%= XData.htmlString(helper.displayedColumn(column)) %></label>
<%	} %>
	<button type="submit">Save</button>
</form>
