// Stand-in for the host framework's repository (norbelio.repository.NorbeLio): where the webapp lies.
// The webapp folder stands for the host's webapps folder, and /ttsvr (the page servlet) for its webapp.
// The host's file map is the folder that the setting fileMapPath of wbdcache.properties names. The
// webapp's main project (setting mainProject) is a project layer, TProject.
// The host's other settings (getConfigParameter) are the settings of wbdcache.properties too.
package norbelio.repository;

import com.norbelio.filemap.FileMap;

import norbelio.wbd.WbdCache;

public class NorbeLio {

	public static String getWebapp() {
		return "/ttsvr";
	}

	/** A setting of the host (wbdcache.properties), such as designerGenerateDirectory, the folder the
	 *  generated pages and documents are written to (served under /ttsvr). */
	public static String getConfigParameter(String name) {
		return WbdCache.getProperty(name);
	}

	public static String getWebappsDir() {
		return WbdCache.getWebappDir().getPath();
	}

	public static void flushCache() {
		WbdCache.flush();
	}

	public static Webapp getCurrentWebapp() {
		return new Webapp();
	}

	public static TProject getLayer(String project) {
		return new TProject(project);
	}

	/** The webapp the request runs in. */
	public static class Webapp {
		public String getMainProject() {
			return WbdCache.getProperty("mainProject");
		}
	}

	public static FileMap getFilemap() {
		return new FileMap(WbdCache.getProperty("fileMapPath"));
	}
}
