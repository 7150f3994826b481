// Stand-in for the host framework's page servlet, mapped at /ttsvr/*. A file of the webapp under
// /ttsvr (stylesheets, scripts, published banner pages), or of the folder where pages generate files
// (setting designerGenerateDirectory: reports), is served as it is. /ttsvr/<navpointId>.html
// shows the page of that navpoint in the page list WEB-INF/pages.xml: the interceptors of the registry
// (interceptor.<name>, in the order of their names) run first; a posted op runs the request handler
// that the registry names (handler.<op>); then each widget's code inserters are collected, production
// helpers are built from their parameters and preFetch'ed, and the widgets render (renderForJSP, or
// renderForPreview with ?preview). Page code that builds a production helper before the fetching starts
// (a custom helper code inserter's) is run: the helper is built, preFetch'ed and set as the request
// attribute of the variable the code names. A production snippet JSP is included with the request attribute
// "helper" and one attribute per snippet parameter. A navpoint that names no page answers 404.
// /ttsvr/n/<label>/<navpointId> shows the page of the navpoint as /n/<navpointId> does; the label only names it.
package norbelio.wbd;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcSecurity;

import norbelio.ecommerce.WbdInterceptor;
import norbelio.misc.JspHelper;
import norbelio.skypepi.multitenant.MultiTenantByUrlIncomingFilter;

public class PageServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(PageServlet.class);
	public static final String CREDENTIALS = PageServlet.class.getName() + ".credentials";

	@Override
	public void init() {
		String root = getServletContext().getRealPath("/");
		if (root != null) WbdCache.setWebappDir(new File(root));
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String path = request.getPathInfo() == null ? "" : request.getPathInfo();
		File file = new File(WbdCache.getWebappDir(), "ttsvr" + path);
		String generated = WbdCache.getProperty("designerGenerateDirectory");
		if (!file.isFile() && generated != null) file = new File(generated, path);
		if (!path.contains("..") && file.isFile()) {
			String type = getServletContext().getMimeType(file.getName());
			response.setContentType(type == null ? "application/octet-stream" : type);
			Files.copy(file.toPath(), response.getOutputStream());
			return;
		}
		String name = path.isEmpty() ? "" : path.substring(1);
		if (name.startsWith("n/")) name = name.substring(name.lastIndexOf('/') + 1);
		String navpointId = name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
		Object tenant = request.getAttribute(MultiTenantByUrlIncomingFilter.SELECTOR_VALUE_VARIABLENAME);
		try {
			Navpoint navpoint = WbdCache.findNavpointInAnyLoadedProject(navpointId, false);
			if (navpoint == null) {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				response.setContentType("text/plain;charset=UTF-8");
				response.getWriter().println("No page for navpoint " + navpointId + (tenant == null ? "" : " (tenant " + tenant + ")"));
				return;
			}
			XpcSecurity credentials = (XpcSecurity) request.getSession().getAttribute(CREDENTIALS);
			if (credentials == null) {
				credentials = new XpcSecurity(tenant == null ? "" : tenant.toString(), "");
				request.getSession().setAttribute(CREDENTIALS, credentials);
			}
			WbdSession.setNavpointId(credentials, navpointId);
			UimHelper uh = new UimHelper(request, response, credentials);
			for (String key : new TreeSet<String>(Xpc.registry().stringPropertyNames())) {
				if (!key.startsWith("interceptor.")) continue;
				WbdInterceptor interceptor = (WbdInterceptor) Class.forName(Xpc.registry().getProperty(key).trim()).newInstance();
				if (interceptor.intercept(uh, navpointId)) return;
			}
			// An op runs for the browser's request, not again for a page a handler forwards to.
			String op = request.getParameter("op");
			if (op != null && !op.isEmpty() && request.getDispatcherType() == DispatcherType.REQUEST) {
				String handlerClass = Xpc.registry().getProperty("handler." + op);
				if (handlerClass == null) {
					response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No request handler for op " + op);
					return;
				}
				WbdRequestHandler handler = (WbdRequestHandler) Class.forName(handlerClass.trim()).newInstance();
				if (handler.handler(uh, navpointId, op) || uh.hasReplied() || answered(response)) return;
			}
			render(navpoint, request, response, credentials, uh);
		} catch (ServletException | IOException e) {
			throw e;
		} catch (Exception e) {
			throw new ServletException("Page " + navpointId + ": " + e, e);
		}
	}

	private static boolean answered(HttpServletResponse response) {
		return response.isCommitted() || response.getStatus() / 100 == 3;
	}

	private void render(Navpoint navpoint, HttpServletRequest request, HttpServletResponse response, XpcSecurity credentials,
			UimHelper uh) throws Exception {
		boolean preview = request.getParameter("preview") != null;
		WbdGenerator generator = new WbdGenerator(null, preview ? WbdGenerator.GenerationMode.PREVIEW
				: WbdGenerator.GenerationMode.PRODUCTION, null);
		JspHelper jh = new JspHelper(request, response, credentials);

		List<WbdWidget> widgets = new ArrayList<WbdWidget>();
		XNodes nodes = new XData(navpoint.getElement()).getNodes("widget");
		while (nodes.next()) widgets.add(WbdWidget.loadBasicPropertiesFromXml(generator, nodes));

		CodeInserterList inserters = new CodeInserterList();
		for (WbdWidget widget : widgets) collectCodeInserters(generator, widget, jh, inserters);
		StringBuilder head = new StringBuilder();
		StringBuilder bottom = new StringBuilder();
		for (CodeInserter inserter : inserters.getInserters()) {
			if (inserter instanceof WbdProductionHelper.HelperCodeInserter) {
				WbdProductionHelper.HelperCodeInserter h = (WbdProductionHelper.HelperCodeInserter) inserter;
				WbdProductionHelper helper = prefetched(h.getClassName(), h.getProperties(), jh, credentials);
				if (answered(response)) return;
				generator.setHelper(h.getInstance(), helper);
			} else if (inserter instanceof GenericCodeInserter) {
				GenericCodeInserter g = (GenericCodeInserter) inserter;
				if (g.getPosition() != CodeInsertionPosition.PRE_FETCH || !runHelperCode(g.getCode(), jh, request, credentials)) {
					logger.warn("Page code of " + g.getName() + " is not run: pages here are not compiled");
				}
				if (answered(response)) return;
			}
			head.append(inserter.headerHtml());
			bottom.append(inserter.bottomHtml());
		}

		WbdRenderHelper rh = new WbdRenderHelper();
		for (WbdWidget widget : widgets) {
			if (preview) {
				widget.getController().renderForPreview(generator, widget, jh, rh);
			} else {
				widget.getController().renderForJSP(generator, widget, uh, rh);
			}
		}

		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.print("<!DOCTYPE html>\n<html>\n<head>\n<title>" + XData.htmlString(navpoint.getLabel()) + "</title>\n" + head
				+ "</head>\n<body>\n<div id=\"ttPage\">\n");
		for (Object part : rh.getParts()) {
			if (part instanceof String) {
				// JSP code that widgets append around their snippets is not compiled here.
				out.print(((String) part).replaceAll("(?s)<%.*?%>", ""));
				continue;
			}
			WbdRenderHelper.Include include = (WbdRenderHelper.Include) part;
			request.setAttribute("helper", include.helper);
			for (SnippetParam p : include.params) request.setAttribute(p.getName(), p.getValue());
			out.flush();
			request.getRequestDispatcher(include.path).include(request, response);
			for (SnippetParam p : include.params) request.removeAttribute(p.getName());
			request.removeAttribute("helper");
		}
		out.print(bottom + "</div>\n</body>\n</html>\n");
	}

	private static final Pattern NEW_HELPER = Pattern.compile("= new ([\\w.]+)\\(null\\);");
	private static final Pattern HELPER_VARIABLE = Pattern.compile("([\\w.]+) (\\w+) = \\(\\1\\)\\w+;");

	/**
	 * Runs page code that builds a production helper (a custom helper code inserter's code): the helper
	 * of the class it names, built with no properties, preFetch'ed, and set as the request attribute of
	 * the variable the code declares for it. False when the code is not of that form.
	 */
	private static boolean runHelperCode(String code, JspHelper jh, HttpServletRequest request, XpcSecurity credentials) {
		Matcher created = NEW_HELPER.matcher(code);
		Matcher variable = HELPER_VARIABLE.matcher(code);
		if (!created.find() || !variable.find()) return false;
		request.setAttribute(variable.group(2), prefetched(created.group(1), null, jh, credentials));
		return true;
	}

	/**
	 * A new helper of the class, built with the properties and preFetch'ed, as the page code the host
	 * compiles does it: a failure is noted, and the helper is null when it could not be built.
	 */
	private static WbdProductionHelper prefetched(String className, Properties properties, JspHelper jh, XpcSecurity credentials) {
		WbdProductionHelper helper = null;
		try {
			helper = (WbdProductionHelper) Class.forName(className).getConstructor(Properties.class).newInstance(properties);
			helper.callPreFetch(jh);
		} catch (Exception e) {
			WbdSession.addError(credentials, "Calling preFetch() for production helper " + className, e);
		}
		return helper;
	}

	private static void collectCodeInserters(WbdGenerator generator, WbdWidget widget, JspHelper jh, CodeInserterList inserters)
			throws WbdException {
		widget.getController().getCodeInserters(generator, widget, jh, inserters);
		for (WbdWidget child : widget.getChildren()) collectCodeInserters(generator, child, jh, inserters);
	}
}
