<%@ page import="norbelio.skypepi.productionHelpers.RotatingBannerProductionHelper" %><%
	RotatingBannerProductionHelper helper = (RotatingBannerProductionHelper) request.getAttribute("helper");
%>
<div class="rotatingBanner" data-delay="<%= request.getAttribute("delay") %>" data-fade-delay="<%= request.getAttribute("fadeDelay") %>" data-auto-play-time="<%= request.getAttribute("autoPlayTime") %>">
<ul class="slidebox">
<%= helper.getSlideContent() %>
</ul>
</div>
