<%@ page import="norbelio.skypepi.productionHelpers.StudentFeesProductionHelper, norbelio.skypepi.data.UnpaidFeeCollection, norbelio.skypepi.bean.UnpaidFee, norbelio.skypepi.util.WebUtil, norbelio.skypepi.util.DataBlockUtil, com.dinaa.data.XData" %><%
	StudentFeesProductionHelper helper = (StudentFeesProductionHelper) request.getAttribute("helper");
	int id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
%>
<div class="studentFees">
	<h2>My fees</h2>
	<div id="studentFeesList"></div>
	<script>
		var xhr = new XMLHttpRequest();
		xhr.onload = function() { document.getElementById("studentFeesList").innerHTML = xhr.responseText; };
		xhr.open("GET", "<%= request.getAttribute("navpointId") %>?op=studentFees&pageNo=1&recordsNo=<%= helper.getRecordsNoTransactions() %>");
		xhr.send();
	</script>
	<h3>Fees owed</h3>
	<form method="get" action="<%= request.getAttribute("payFeesOnlineLink") %>" onsubmit="var s=[];var c=this.querySelectorAll('input.fee:checked');for(var i=0;i<c.length;i++)s.push(c[i].value);this.feeSelections.value=s.join(',');">
		<table class="feesOwed">
<%	for (UnpaidFee fee : new UnpaidFeeCollection().getStudentFinances(id, "", request)) { %>
			<tr><td><input type="checkbox" class="fee" value="<%= XData.htmlString(fee.getId()) %>"/></td><td><%= XData.htmlString(fee.getDescription()) %></td>
				<td><%= XData.htmlString(fee.getAmount()) %></td><td><%= XData.htmlString(fee.getDue()) %></td></tr>
<%	} %>
		</table>
		<input type="hidden" name="feeSelections"/>
		<button type="submit">Pay the selected fees</button>
	</form>
	<a href="<%= request.getAttribute("viewReceiptsLink") %>">My receipts</a>
</div>
