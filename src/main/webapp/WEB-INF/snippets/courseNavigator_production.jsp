<%@ page import="norbelio.skypepi.productionHelpers.MainMenuProductionHelper" %><%
	MainMenuProductionHelper helper = (MainMenuProductionHelper) request.getAttribute("helper");
%>
<div class="mainMenuBar"><%= helper.getMenu() == null ? "" : helper.getMenu() %></div>
<div class="courseNavigator">
	<form method="post" onsubmit="return courseNavigatorShow(this);">
		<input type="hidden" name="op" value="courseNavigator"/>
		<label>Course category <input type="text" name="courseCategory"/></label>
		<button type="submit">Find courses</button>
	</form>
	<form method="post" name="courseDetails" onsubmit="return courseNavigatorShow(this);">
		<input type="hidden" name="op" value="courseDetails"/><input type="hidden" name="subOp" value="getCourseDetails"/>
		<input type="hidden" name="courseDetailId"/><input type="hidden" name="courseCategory"/>
	</form>
	<form method="get" name="placement" action="/ttsvr/<%= request.getAttribute("placementNavId") %>.html" hidden>
		<input type="hidden" name="courseDetailId"/>
		<button type="submit">Book a placement test for this course</button>
	</form>
	<form method="get" name="enquiry" action="/ttsvr/<%= request.getAttribute("enquiryNavId") %>.html" hidden>
		<input type="hidden" name="courseId"/>
		<button type="submit">Ask about this course</button>
	</form>
	<form method="post"><input type="hidden" name="op" value="reloadCourseSchedule"/><button type="submit">Reload</button></form>
	<div id="courseNavigatorResult"></div>
	<script src="/ttsvr/skypepi/scripts/forms.js"></script>
	<script>
		function courseNavigatorShow(form) {
			return postForm(form, function(answer) { document.getElementById("courseNavigatorResult").innerHTML = answer; });
		}
		// The course list's links name a course and its category
		function gotoCourseDetails(id, category) {
			var details = document.forms.courseDetails, placement = document.forms.placement, enquiry = document.forms.enquiry;
			details.courseDetailId.value = placement.courseDetailId.value = enquiry.courseId.value = id;
			details.courseCategory.value = category;
			placement.hidden = enquiry.hidden = false;
			courseNavigatorShow(details);
		}
	</script>
</div>
