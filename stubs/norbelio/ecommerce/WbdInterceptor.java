// Stand-in for the host framework's page interceptor (norbelio.ecommerce.WbdInterceptor): run before a
// page is shown (registry entries interceptor.<name>, in the order of their names); true means it has
// answered (for example redirected) and the page is not shown.
package norbelio.ecommerce;

import java.io.IOException;

import javax.servlet.ServletException;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

public abstract class WbdInterceptor {

	public abstract boolean intercept(UimHelper uh, String navpointId) throws UiModuleException, ServletException, IOException;
}
