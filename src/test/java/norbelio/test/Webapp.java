package norbelio.test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/** The webapp over src/main/webapp in an embedded Jetty, started once for all tests. */
public class Webapp {
	private static Server server;
	private static String base;

	public static synchronized String base() throws Exception {
		if (server == null) {
			server = new Server(0);
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			context.setParentLoaderPriority(true);
			server.setHandler(context);
			server.start();
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base;
	}

	/** Status line code and body of a GET, redirects not followed. */
	public static String[] get(String path) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(base() + path).openConnection();
		con.setInstanceFollowRedirects(false);
		int status = con.getResponseCode();
		InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		}
		return new String[] { String.valueOf(status), out.toString("UTF-8") };
	}
}
