/*
 * Fakes the servlet request, session, servlet context and response as dynamic proxies that answer
 * from plain maps, so helpers built on them run without a container. The session and context maps
 * live as long as the Browser, so attributes one helper sets are seen by the next; parameters and
 * request attributes are new for each request. Each new response clears redirect and out, so those
 * fields describe only the latest helper made.
 */
package norbelio.test;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.XpcSecurity;

import norbelio.misc.JspHelper;

/**
 * One browser session outside the webapp: requests and responses of plain maps, handed to a request
 * handler (UimHelper) or a production helper's preFetch (JspHelper) as the page servlet hands them.
 */
public class Browser {
	private final Map<String, Object> session = new HashMap<String, Object>();
	private final Map<String, Object> context = new HashMap<String, Object>();
	private final XpcSecurity credentials = new XpcSecurity("", "");
	/** Where the last response redirected to, and what it wrote. */
	public String redirect;
	public StringWriter out;

	/** A request with these parameters (name, value, ...) and a fresh response. */
	public JspHelper jsp(String... params) {
		return new JspHelper(request(params), response(), credentials);
	}

	public UimHelper uh(String... params) {
		return new UimHelper(request(params), response(), credentials);
	}

	public HttpServletRequest request(String... params) {
		Map<String, String> parameters = new HashMap<String, String>();
		// Parameters are read in name, value pairs, so an odd count makes params[i + 1] throw on
		// the last name.
		for (int i = 0; i < params.length; i += 2) parameters.put(params[i], params[i + 1]);
		Map<String, Object> attributes = new HashMap<String, Object>();
		// Each getServletContext call builds a new proxy, but every one reads the same context
		// map, so context attributes persist across calls and requests.
		HttpSession httpSession = proxy(HttpSession.class, (name, args) -> name.equals("getServletContext")
				? proxy(ServletContext.class, (n, a) -> map(context, n, a)) : map(session, name, args));
		return proxy(HttpServletRequest.class, (name, args) -> {
			switch (name) {
			case "getSession": return httpSession;
			case "getParameter": return parameters.get(args[0]);
			case "getServerName": return "localhost";
			case "getContextPath": return "";
			case "getRequestURI": return "/ttsvr/home.html";
			// Attribute calls go to this request's own map; any other unlisted method answers
			// null, or a zero default through proxy.
			default: return map(attributes, name, args);
			}
		});
	}

	private HttpServletResponse response() {
		redirect = null;
		out = new StringWriter();
		PrintWriter writer = new PrintWriter(out);
		return proxy(HttpServletResponse.class, (name, args) -> {
			switch (name) {
			case "sendRedirect": redirect = (String) args[0]; return null;
			case "getWriter": return writer;
			// Only a redirect commits this response; writing to the writer leaves isCommitted
			// false.
			case "isCommitted": return redirect != null;
			case "getStatus": return redirect != null ? 302 : 200;
			default: return null;
			}
		});
	}

	private static Object map(Map<String, Object> map, String name, Object[] args) {
		switch (name) {
		case "getAttribute": return map.get(args[0]);
		// A null value removes the attribute, as HttpSession and ServletRequest do for
		// setAttribute.
		case "setAttribute": return args[1] == null ? map.remove(args[0]) : map.put((String) args[0], args[1]);
		case "removeAttribute": return map.remove(args[0]);
		default: return null;
		}
	}

	private interface Answer {
		Object answer(String name, Object[] args) throws Exception;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, method, args) -> {
			Object value = answer.answer(method.getName(), args);
			Class<?> r = method.getReturnType();
			// Nulls for primitive returns are replaced: with no value, an int method such as
			// getContentLength gives 0, a boolean method gives false and a long method gives 0L;
			// void methods always give null.
			if (value != null || !r.isPrimitive() || r == void.class) return r == void.class ? null : value;
			return r == boolean.class ? (Object) false : r == long.class ? (Object) 0L : (Object) 0;
		});
	}
}
