<%@ page import="norbelio.skypepi.productionHelpers.PlacementRegistrationWidgetProductionHelper, norbelio.skypepi.bean.FetchPerson, com.dinaa.data.XData, com.dinaa.data.XNodes" %><%
	PlacementRegistrationWidgetProductionHelper helper = (PlacementRegistrationWidgetProductionHelper) request.getAttribute("helper");
	FetchPerson person = helper.getFetchPerson();
	String dob = person.getDOB() == null ? "" : person.getDOB();
	String[] date = dob.length() >= 10 ? dob.substring(0, 10).split("-") : new String[] { "", "", "" };
%>
<form method="post" class="placementRegistration">
	<input type="hidden" name="op" value="placementRegistration"/>
	<input type="hidden" name="offPage" value="/ttsvr/<%= request.getAttribute("offPage") %>.html"/>
	<input type="hidden" name="loggedPaged" value="/ttsvr/<%= request.getAttribute("loggedPaged") %>.html"/>
	<label>First name <input type="text" name="regFirstNameEn" value="<%= XData.htmlString(person.getFirstName()) %>"/></label>
	<label>Family name <input type="text" name="regFamiliyNameEn" value="<%= XData.htmlString(person.getSurname()) %>"/></label>
	<label>First name (local) <input type="text" name="regFirstNameCn"/></label>
	<label>Family name (local) <input type="text" name="regFamiliyNameCn"/></label>
	<label>Preferred name <input type="text" name="regAliasEn" value="<%= XData.htmlString(person.getPreferredName()) %>"/></label>
	<label>Date of birth (yyyy mm dd) <input type="text" name="dobYear" value="<%= date[0] %>"/> <input type="text" name="dobMonth" value="<%= date[1] %>"/> <input type="text" name="dobDay" value="<%= date[2] %>"/></label>
	<label>Gender <select name="regGender"><option value="F"<%= "F".equals(person.getGender()) ? " selected" : "" %>>F</option><option value="M"<%= "M".equals(person.getGender()) ? " selected" : "" %>>M</option></select></label>
	<label>Email <input type="text" name="regEmail"/></label>
	<label>Address <input type="text" name="regAddress"/></label>
	<label>Mobile <input type="text" name="regMobile"/></label>
	<label>Telephone <input type="text" name="regTelephone"/></label>
	<label>How did you hear of us? <select name="sourceReferal"><option value=""></option>
<% if (helper.getSourceData() != null) for (XNodes sources = helper.getSourceData().getNodes("//referalSource"); sources.next();) { %>
		<option><%= XData.htmlString(sources.getText("name")) %></option>
<% } %>
	</select></label>
	<label>Preferred test days and times <input type="text" name="regTestDayTime"/></label>
	<label>Comments <textarea name="regComments"></textarea></label>
	<button type="submit"><%= helper.getLang().getString("Register", null, "") %></button>
</form>
