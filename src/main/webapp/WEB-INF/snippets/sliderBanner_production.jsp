<%@ page import="norbelio.skypepi.productionHelpers.SliderBannerProductionHelper" %><%
	SliderBannerProductionHelper helper = (SliderBannerProductionHelper) request.getAttribute("helper");
%>
<div class="sliderBanner nivoSlider" data-effect="<%= request.getAttribute("effect") %>" data-anim-speed="<%= request.getAttribute("animSpeed") %>" data-pause-time="<%= request.getAttribute("pauseTime") %>">
<%= helper.getSlideContent() %>
</div>
