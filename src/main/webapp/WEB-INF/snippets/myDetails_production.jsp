<%@ page import="norbelio.skypepi.productionHelpers.MyDetailsProductionHelper, norbelio.skypepi.bean.FetchPerson, com.dinaa.data.XData" %><%
	MyDetailsProductionHelper helper = (MyDetailsProductionHelper) request.getAttribute("helper");
	FetchPerson person = helper.getFetchPerson();
	String dob = person.getDOB() == null ? "" : person.getDOB();
	String[] date = dob.length() >= 10 ? dob.substring(0, 10).split("-") : new String[] { "", "", "" };
	String add = "onsubmit=\"return myDetailsSave(this);\"";
%>
<div class="myDetails">
	<form method="post" action="/MyDetailsServlet" class="details">
		<input type="hidden" name="operation" value="saveDetails"/><input type="hidden" name="navpointId" value="<%= request.getRequestURI() %>"/>
		<label>First name <input type="text" name="firstnameEnglishField" value="<%= XData.htmlString(person.getFirstName()) %>"/></label>
		<label>Middle names <input type="text" name="middlenameEnglishField" value="<%= XData.htmlString(person.getMiddleNames()) %>"/></label>
		<label>Surname <input type="text" name="surnameEnglishField" value="<%= XData.htmlString(person.getSurname()) %>"/></label>
		<label>First name (local) <input type="text" name="firstnameChineseField"/></label>
		<label>Surname (local) <input type="text" name="middlenameChineseField"/></label>
		<label>Date of birth (yyyy mm dd) <input type="text" name="dobYear" value="<%= date[0] %>"/> <input type="text" name="dobMonth" value="<%= date[1] %>"/> <input type="text" name="dobDay" value="<%= date[2] %>"/></label>
		<label>Gender <select name="gender"><option value="F"<%= "F".equals(person.getGender()) ? " selected" : "" %>>F</option><option value="M"<%= "M".equals(person.getGender()) ? " selected" : "" %>>M</option></select></label>
		<button type="submit">Save</button>
	</form>
	<h4>Addresses</h4>
	<div id="UserAddresses"></div>
	<form method="post" action="/MyDetailsServlet" <%= add %>>
		<input type="hidden" name="operation" value="saveNewAddress"/>
		<input type="text" name="line1" placeholder="Line 1"/> <input type="text" name="line2" placeholder="Line 2"/> <input type="text" name="postCode" placeholder="Post code"/>
		<select name="country"><%= helper.getCountryOptions() %></select>
		<select name="addressType"><option>Home</option><option>Postal</option><option>Work</option></select>
		<button type="submit">Add address</button>
	</form>
	<h4>Email addresses</h4>
	<div id="UserEmailAddresses"></div>
	<form method="post" action="/MyDetailsServlet" <%= add %>>
		<input type="hidden" name="operation" value="saveNewEmailAddress"/>
		<input type="text" name="emailAdd"/> <select name="emailType"><option>Home</option><option>Work</option></select>
		<button type="submit">Add email address</button>
	</form>
	<h4>Phone numbers</h4>
	<div id="UserPhoneNumbers"></div>
	<form method="post" action="/MyDetailsServlet" <%= add %>>
		<input type="hidden" name="operation" value="saveNewPhoneNumber"/>
		<input type="text" name="number"/> <select name="phoneType"><option>Home</option><option>Mobile</option><option>Work</option></select>
		<button type="submit">Add phone number</button>
	</form>
	<script src="/ttsvr/skypepi/scripts/forms.js"></script>
	<script>
		// The lists come from the servlet's get operations, shown again after an add
		function myDetailsLoad() {
			["UserAddresses", "UserEmailAddresses", "UserPhoneNumbers"].forEach(function(list) {
				var x = new XMLHttpRequest();
				x.onload = function() { document.getElementById(list).innerHTML = x.responseText; };
				x.open("GET", "/MyDetailsServlet?operation=get" + list);
				x.send();
			});
		}
		function myDetailsSave(form) {
			return postForm(form, function() { form.reset(); myDetailsLoad(); });
		}
		myDetailsLoad();
	</script>
</div>
