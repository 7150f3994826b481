package norbelio.test;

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
		// Synchronized, so parallel callers start at most one server. The server is never stopped.
		if (server == null) {
			// The port is fixed because the webapp calls itself on 8080.
			server = new Server(8080);
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			// Classes of the test classpath win over those in WEB-INF/lib.
			context.setParentLoaderPriority(true);
			// JSP (the widgets' production snippets), as jetty:run has it
			context.setAttribute("org.eclipse.jetty.containerInitializers",
					Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
			// Jasper looks up its InstanceManager under this attribute to create JSP and tag
			// instances.
			context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			// Runs the container initializers, Jasper among them, when the context starts.
			context.addBean(new ServletContainerInitializersStarter(context), true);
			// Servlets mapped by their annotation (@WebServlet), as jetty:run has them
			context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
					new MetaInfConfiguration(), new AnnotationConfiguration() });
			// Compiled classes are read from target/classes, so the annotation scan needs a prior
			// compile.
			context.getMetaData().setWebInfClassesDirs(Collections.singletonList(Resource.newResource("target/classes")));
			server.setHandler(context);
			server.start();
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base;
	}

	/** Status line code and body (or the Location of a redirect) of a GET, redirects not followed, no session. */
	public static String[] get(String path) throws Exception {
		return new Session().get(path);
	}
}
