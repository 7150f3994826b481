// Stand-in for the host framework's cache of projects and settings (norbelio.wbd.WbdCache): the
// navpoints of the page list WEB-INF/pages.xml (read again when the file changes), and the site
// settings from wbdcache.properties on the class path.
package norbelio.wbd;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.dinaa.data.XData;

import norbelio.repository.NorbeLio;

public class WbdCache {
	private static File webappDir = new File("src/main/webapp");
	private static Properties settings;
	private static Map<String, Navpoint> navpoints = new HashMap<String, Navpoint>();
	private static String homeNavpoint = "";
	private static long loaded = -1;

	public static synchronized void setWebappDir(File dir) {
		webappDir = dir;
		loaded = -1;
	}

	public static synchronized File getWebappDir() {
		return webappDir;
	}

	public static synchronized String getProperty(String name) {
		if (settings == null) {
			settings = new Properties();
			try (InputStream in = WbdCache.class.getResourceAsStream("/wbdcache.properties")) {
				if (in != null) settings.load(in);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read wbdcache.properties", e);
			}
		}
		return settings.getProperty(name);
	}

	/** The path under which the pages and the files of the page servlet are served. */
	public static String getWebappPrefix() {
		return NorbeLio.getWebapp();
	}

	public static synchronized Navpoint findNavpointInAnyLoadedProject(String navpointId, boolean mustExist) throws WbdException {
		load();
		Navpoint navpoint = navpoints.get(navpointId);
		if (navpoint == null && mustExist) throw new WbdException("No navpoint " + navpointId);
		return navpoint;
	}

	public static synchronized String getHomeNavpoint() {
		load();
		return homeNavpoint;
	}

	public static synchronized void flush() {
		loaded = -1;
	}

	private static void load() {
		File file = new File(webappDir, "WEB-INF/pages.xml");
		if (file.lastModified() == loaded) return;
		Map<String, Navpoint> all = new HashMap<String, Navpoint>();
		String home = "";
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				Element root = new XData(in).getDocument().getDocumentElement();
				home = root.getAttribute("home");
				addNavpoints(root, null, all);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read the page list " + file, e);
			}
		}
		navpoints = all;
		homeNavpoint = home;
		loaded = file.lastModified();
	}

	private static void addNavpoints(Element parentElement, Navpoint parent, Map<String, Navpoint> all) {
		for (Node n = parentElement.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) continue;
			Element e = (Element) n;
			if (e.getTagName().equals("navpoint")) {
				Navpoint navpoint = new Navpoint(e.getAttribute("id"), e.getAttribute("label"), parent, e);
				all.put(navpoint.getId(), navpoint);
				addNavpoints(e, navpoint, all);
			} else if (e.getTagName().equals("property") && parent != null) {
				parent.getProperties().put(e.getAttribute("name"), e.getTextContent());
			}
		}
	}
}
