<%@ page import="norbelio.skypepi.productionHelpers.MyDetailsProductionHelper, norbelio.skypepi.bean.FetchPerson, com.dinaa.data.XData" %><%
	MyDetailsProductionHelper helper = (MyDetailsProductionHelper) request.getAttribute("helper");
	FetchPerson person = helper.getFetchPerson();
	String dob = person.getDOB() == null ? "" : person.getDOB();
	String[] date = dob.length() >= 10 ? dob.substring(0, 10).split("-") : new String[] { "", "", "" };
	String add = "onsubmit=\"return myDetailsSave(this);\"";
	String[] ways = { "Email", "Phone", "SMS", "Post" };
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
	<form method="post" action="/MyDetailsServlet" class="nationalId">
		<input type="hidden" name="operation" value="saveNationalId"/><input type="hidden" name="navpointId" value="<%= request.getRequestURI() %>"/>
		<label>National ID <input type="text" name="nationalId" value="<%= XData.htmlString(person.getNationalId()) %>"/></label>
		<button type="submit">Save</button>
	</form>
	<h4>Contact preferences</h4>
	<form method="post" action="/MyDetailsServlet" class="contactPreferences" onsubmit="return myDetailsSavePreferences(this);">
		<input type="hidden" name="operation" value="updateMarketingPreferences"/><input type="hidden" name="marketingPref"/>
		<label>Contact me by <select name="contactMethod"><% for (String way : ways) { %><option value="<%= way %>"<%= way.equals(helper.getPreferredContact()) ? " selected" : "" %>><%= way %></option><% } %></select></label>
		Send me news by<% for (String way : ways) { %> <label><input type="checkbox" class="marketing" value="<%= way %>"<%= helper.getMarketingPreferences().contains(way) ? " checked" : "" %>/> <%= way %></label><% } %>
		<button type="submit">Save</button> <span class="answer"></span>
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
		function myDetailsSavePreferences(form) {
			var checked = form.querySelectorAll(".marketing:checked");
			form.marketingPref.value = Array.prototype.map.call(checked, function(box) { return box.value; }).join(",");
			return postForm(form, function(answer) { form.querySelector(".answer").textContent = answer; });
		}
		// The lists' controls (MyDetailsServlet's get operations write them): each posts its operation, then the lists are loaded again
		function myDetailsPost(fields) {
			postFields("/MyDetailsServlet", fields, myDetailsLoad);
		}
		function myDetailsValue(id) {
			return document.getElementById(id).value;
		}
		function myDetailsChecked(name) {
			return document.querySelector("input[name=" + name + "]:checked").value;
		}
		var MyDetails = {
			editAddress: function(n) { document.getElementById("addressEditContainer" + n).style.display = ""; },
			editPhoneNumber: function(n) { document.getElementById("phoneNumberEditContainer" + n).style.display = ""; },
			editEmailAddress: function(n) { document.getElementById("emailAddressEditContainer" + n).style.display = ""; },
			saveEditAddress: function(id) {
				myDetailsPost({ operation: "saveEditAddress", addressId: id, line1: myDetailsValue("line1" + id), country: myDetailsValue("country" + id), postCode: myDetailsValue("postCode" + id) });
			},
			saveEditPhoneNumber: function(id) {
				myDetailsPost({ operation: "saveEditPhoneNumber", id: id, number: myDetailsValue("number" + id), phoneType: myDetailsValue("phoneType" + id) });
			},
			saveEditEmailAddress: function(id) {
				myDetailsPost({ operation: "saveEditEmailAddress", id: id, emailAdd: myDetailsValue("emailAdd" + id) });
			},
			deleteAddress: function(id, editorID) { myDetailsPost({ operation: "deleteAddress", id: id, editorID: editorID }); },
			deletePhoneNumber: function(id, editorID) { myDetailsPost({ operation: "deletePhoneNumber", id: id, editorID: editorID }); },
			deleteEmailAddress: function(id, editorID) { myDetailsPost({ operation: "deleteEmailAddress", id: id, editorID: editorID }); },
			setAddressAsPrimary: function() { myDetailsPost({ operation: "setAddressAsPrimary", id: myDetailsChecked("isPrimaryRadioButtonAddress") }); },
			setPhoneNumberAsPrimary: function() { myDetailsPost({ operation: "setPhoneNumberAsPrimary", id: myDetailsChecked("isPrimaryRadioButtonPhoneNumbers") }); },
			setEmailAddressAsPrimary: function() { myDetailsPost({ operation: "setEmailAddressAsPrimary", id: myDetailsChecked("isPrimaryRadioButtonEmailAddresses") }); }
		};
		myDetailsLoad();
	</script>
</div>
