// Stand-in for the host framework's repository (norbelio.repository.NorbeLio): where the webapp lies.
// The webapp folder stands for the host's webapps folder, and /ttsvr (the page servlet) for its webapp.
package norbelio.repository;

import norbelio.wbd.WbdCache;

public class NorbeLio {

	public static String getWebapp() {
		return "/ttsvr";
	}

	public static String getWebappsDir() {
		return WbdCache.getWebappDir().getPath();
	}

	public static void flushCache() {
		WbdCache.flush();
	}
}
