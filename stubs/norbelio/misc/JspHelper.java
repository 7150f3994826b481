// Stand-in for the host framework's helper of a production snippet (norbelio.misc.JspHelper): what
// a production helper's preFetch gets while a page is rendered.
package norbelio.misc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.dinaa.ui.UimData;
import com.dinaa.xpc.XpcSecurity;

public class JspHelper extends UimData {

	public JspHelper(HttpServletRequest request, HttpServletResponse response, XpcSecurity credentials) {
		super(request, response, credentials);
	}
}
