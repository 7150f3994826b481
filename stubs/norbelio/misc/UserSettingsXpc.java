// Stand-in for the host framework's user settings service (XPC entity qv.userSettings): each user's
// settings as one JSON object, kept in memory. updateUserSettings merges the jsonData given into the
// user's settings; getUserSettings answers <userSettings><jsonData>{...}</jsonData></userSettings>.
package norbelio.misc;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

public class UserSettingsXpc implements XpcMethod {
	private static final Map<String, JSONObject> settings = new HashMap<String, JSONObject>();

	public XData runMethod(XpcSecurity security, Element element) throws DinaaException {
		XData request = new XData(element);
		String userId = request.getText("userId");
		String method = element.getAttribute("method");
		synchronized (settings) {
			JSONObject user = settings.get(userId);
			if (user == null) settings.put(userId, user = new JSONObject());
			if ("updateUserSettings".equals(method)) {
				JSONObject update = new JSONObject(request.getText("jsonData"));
				for (String key : update.keySet()) user.put(key, update.get(key));
			} else if (!"getUserSettings".equals(method)) {
				throw new XpcException("qv.userSettings has no method " + method);
			}
			return new XData("<userSettings><jsonData>" + XData.xmlFmt(user.toString()) + "</jsonData></userSettings>");
		}
	}
}
