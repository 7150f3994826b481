<%@ include file="transactPayment_header.jspf" %>
<div class="transactPayment">
<% if (nothingToPay) { %>
	<p class="message">No fee selected. <a href="<%= request.getAttribute("backNavpoint") %>">Choose the fees to pay</a>.</p>
<% } else { %>
<form method="post" onsubmit="return transactPay(this)">
	<input type="hidden" name="op" value="transactPayment"/>
	<input type="hidden" name="subop" value="asiapay"/>
	<input type="hidden" name="transact_fs" value="<%= XData.htmlString(helper.getFeeSelection()) %>"/>
	<label>Amount <input name="transact_amount" value="<%= amount %>" readonly/></label>
<%@ include file="transactPayment_card.jspf" %>
	<button type="submit">Pay</button> <a href="<%= request.getAttribute("backNavpoint") %>">Back</a>
</form>
<p class="message" id="transactMessage"></p>
<script src="/ttsvr/skypepi/scripts/forms.js"></script>
<script>
	function transactPay(form) {
		return postFields(location.pathname, new FormData(form), function(answer) {
			answer = answer.trim();
			document.getElementById("transactMessage").innerHTML = answer.indexOf("FAILED~") == 0 || answer == ""
				? "The payment was declined: " + answer.substring(7)
				: "The payment is recorded. <a href=\"<%= request.getAttribute("nextNavpoint") %>?paymentDetailID=" + answer + "\">Your receipt</a>";
		});
	}
</script>
<% } %>
</div>
