<%@ page import="norbelio.blog.productionHelpers.FileUploaderProductionHelper" %><%
	FileUploaderProductionHelper helper = (FileUploaderProductionHelper) request.getAttribute("helper");
%>
<form method="post" enctype="multipart/form-data" action="<%= request.getAttribute("selfPage") %>?op=fileUploader" class="fileUploader">
	<input type="hidden" name="subop" value="uploadFile"/>
	<input type="hidden" name="blogId" value="<%= helper.getBlogId() %>"/>
	<input type="hidden" name="docId" value="1"/><input type="hidden" name="docType" value="CodeOfConduct"/>
	<select name="langCode"><option value="english">English</option><option value="local">Local</option><option value="alternate">Alternate</option></select>
	<input type="file" name="file" accept=".pdf"/>
	<button type="submit">Upload</button>
</form>
