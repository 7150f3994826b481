// Stand-in for the host framework's designer session (norbelio.wbd.WbdSession): per login (credentials),
// the navpoint being shown and objects kept between requests.
package norbelio.wbd;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.dinaa.xpc.XpcSecurity;

public class WbdSession {
	private static final Logger logger = LoggerFactory.getLogger(WbdSession.class);
	private static final String NAVPOINT = WbdSession.class.getName() + ".navpoint";
	private static final Map<XpcSecurity, Map<String, Object>> sessions = new WeakHashMap<XpcSecurity, Map<String, Object>>();

	private static synchronized Map<String, Object> values(XpcSecurity credentials) {
		Map<String, Object> values = sessions.get(credentials);
		if (values == null) {
			values = new HashMap<String, Object>();
			sessions.put(credentials, values);
		}
		return values;
	}

	public static String getNavpointId(XpcSecurity credentials) {
		return (String) getTemporaryObjectValue(credentials, NAVPOINT);
	}

	public static void setNavpointId(XpcSecurity credentials, String navpointId) {
		setTemporaryObjectValue(credentials, NAVPOINT, navpointId);
	}

	public static Object getTemporaryObjectValue(XpcSecurity credentials, String name) {
		synchronized (WbdSession.class) {
			return values(credentials).get(name);
		}
	}

	public static void setTemporaryObjectValue(XpcSecurity credentials, String name, Object value) {
		synchronized (WbdSession.class) {
			values(credentials).put(name, value);
		}
	}

	public static void addError(XpcSecurity credentials, String description, Throwable e) {
		logger.error(description, e);
	}
}
