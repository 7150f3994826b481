<%@ page import="norbelio.blog.productionHelpers.BlogAdminCategoryProductionHelper, com.dinaa.data.XData" %><%
	BlogAdminCategoryProductionHelper helper = (BlogAdminCategoryProductionHelper) request.getAttribute("helper");
%>
<form method="post" class="blogAdminCategory">
	<input type="hidden" name="op" value="blogAdminCategory"/>
	<input type="hidden" name="blogCategoryId" value="<%= XData.htmlString(helper.getBlogCategoryId()) %>"/>
	<label>Category name <input type="text" name="categoryName" required value="<%= XData.htmlString(helper.getBlogCategoryName()) %>"/></label>
	<button type="submit">Save</button>
</form>
