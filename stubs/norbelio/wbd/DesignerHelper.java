// Stand-in for the host framework's designer helper (norbelio.wbd.DesignerHelper): pages here are
// written in the page list, so saving keeps the values in the widget and the layout pane shows the
// widgets as the designer would.
package norbelio.wbd;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

public class DesignerHelper {

	public static UserPreferences getUserPreferences(UimData ud) {
		return new UserPreferences();
	}

	public WbdLibrary getProject(UimHelper uh) {
		return new WbdLibrary();
	}

	public void saveAsRequired(UimHelper uh) {
	}

	public String htmlForLayoutEditorPane(WbdGenerator generator, UimHelper uh, WbdWidget root) throws WbdException {
		WbdRenderHelper rh = new WbdRenderHelper();
		root.renderForDesignerWithWrapper(generator, uh, rh);
		return rh.toString();
	}

	public String javascriptToSetUpLayoutEditorPane(WbdGenerator generator, UimHelper uh, WbdWidget root) {
		return "";
	}
}
