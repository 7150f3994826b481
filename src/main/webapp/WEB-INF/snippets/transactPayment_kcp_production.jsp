<%@ include file="transactPayment_header.jspf" %><%
	String[] kcp = KcpUtil.getKcpConfig(request);
%>
<div class="transactPayment">
<% if (nothingToPay) { %>
	<p class="message">No fee selected. <a href="<%= request.getAttribute("backNavpoint") %>">Choose the fees to pay</a>.</p>
<% } else { %>
<form method="post" action="<%= XData.htmlString(kcp[0]) %>">
	<input type="hidden" name="site_cd" value="<%= XData.htmlString(kcp[2]) %>"/>
	<input type="hidden" name="site_name" value="<%= XData.htmlString(kcp[3]) %>"/>
	<input type="hidden" name="ret_url" value="<%= XData.htmlString(request.getRequestURL().toString()) %>"/>
	<input type="hidden" name="op" value="transactPayment"/>
	<input type="hidden" name="transact_fs" value="<%= XData.htmlString(helper.getFeeSelection()) %>"/>
	<input type="hidden" name="transact_amount" value="<%= amount %>"/>
	<p>Amount <%= amount %></p>
	<label>Card number <input name="card_no" required/></label>
	<label>Expiry <input name="card_expiry" placeholder="MM/YY" required/></label>
	<button type="submit">Pay with KCP</button> <a href="<%= request.getAttribute("backNavpoint") %>">Back</a>
</form>
<% } %>
</div>
