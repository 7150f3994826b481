<%-- The site container: the widget itself writes the container around its child. --%>
<!-- site <%= request.getAttribute("siteName") %> -->
