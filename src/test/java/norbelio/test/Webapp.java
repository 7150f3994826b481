package norbelio.test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * The webapp over src/main/webapp in an embedded Jetty, started once for all tests, on the port the
 * settings name (8080), so that what the webapp calls of itself (gateways, report server) is reached.
 */
public class Webapp {
	private static Server server;
	private static String base;

	public static synchronized String base() throws Exception {
		if (server == null) {
			server = new Server(8080);
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			context.setParentLoaderPriority(true);
			// JSP (the widgets' production snippets), as jetty:run has it
			context.setAttribute("org.eclipse.jetty.containerInitializers",
					Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
			context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			context.addBean(new ServletContainerInitializersStarter(context), true);
			// Servlets mapped by their annotation (@WebServlet), as jetty:run has them
			context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
					new MetaInfConfiguration(), new AnnotationConfiguration() });
			context.getMetaData().setWebInfClassesDirs(Collections.singletonList(Resource.newResource("target/classes")));
			server.setHandler(context);
			server.start();
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base;
	}

	/** Status line code and body (or the Location of a redirect) of a form POST, redirects not followed. */
	public static String[] post(String path, String form) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(base() + path).openConnection();
		con.setInstanceFollowRedirects(false);
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		con.getOutputStream().write(form.getBytes("UTF-8"));
		return read(con);
	}

	/** Status line code and body of a GET, redirects not followed. */
	public static String[] get(String path) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(base() + path).openConnection();
		con.setInstanceFollowRedirects(false);
		return read(con);
	}

	private static String[] read(HttpURLConnection con) throws Exception {
		int status = con.getResponseCode();
		if (status / 100 == 3) return new String[] { String.valueOf(status), con.getHeaderField("Location") };
		InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		}
		return new String[] { String.valueOf(status), out.toString("UTF-8") };
	}
}
