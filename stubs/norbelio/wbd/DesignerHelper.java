// Stand-in for the host framework's designer helper (norbelio.wbd.DesignerHelper): pages here are
// written in the page list, not in a designer, so saving keeps the values in the widget and the layout
// pane is empty.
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
		return "";
	}

	public String javascriptToSetUpLayoutEditorPane(WbdGenerator generator, UimHelper uh, WbdWidget root) {
		return "";
	}
}
