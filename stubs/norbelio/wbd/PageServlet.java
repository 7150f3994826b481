// Stand-in for the host framework's page servlet, mapped at /ttsvr/*: /ttsvr/<navpointId>.html
// renders the page of that navpoint. A navpoint that names no page answers 404 with a line naming it.
package norbelio.wbd;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import norbelio.skypepi.multitenant.MultiTenantByUrlIncomingFilter;

public class PageServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String path = request.getPathInfo() == null ? "" : request.getPathInfo().substring(1);
		String navpointId = path.endsWith(".html") ? path.substring(0, path.length() - 5) : path;
		Object tenant = request.getAttribute(MultiTenantByUrlIncomingFilter.SELECTOR_VALUE_VARIABLENAME);
		response.setStatus(HttpServletResponse.SC_NOT_FOUND);
		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().println("No page for navpoint " + navpointId + (tenant == null ? "" : " (tenant " + tenant + ")"));
	}
}
