<%@ include file="transactPayment_header.jspf" %>
<div class="transactPayment">
<% if (!forEnrolment) { %>
	<p class="message">No enrolment to pay for. <a href="<%= request.getAttribute("backNavpoint") %>">Back</a></p>
<% } else { %>
<form method="post" onsubmit="return gopiPay(this)">
	<input type="hidden" name="op" value="transactPayment"/>
	<input type="hidden" name="subop" value="gopi"/>
	<p>Amount <%= amount %>: you pay on the Gopi payment page.</p>
	<button type="submit">Pay with Gopi</button> <a href="<%= request.getAttribute("backNavpoint") %>">Back</a>
</form>
<script src="/ttsvr/skypepi/scripts/forms.js"></script>
<script>
	var Progress = { alertMessage: function(title, message) { alert(title + ": " + message); } };
	function gopiPay(form) {
		return postFields(location.pathname, new FormData(form), function(answer) { eval(answer); });
	}
</script>
<% } %>
</div>
