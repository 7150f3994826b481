// Stand-in for the host framework's page generator (norbelio.wbd.WbdGenerator): what a widget is
// rendered for (designer, preview or production page), and the production helpers built for the page.
package norbelio.wbd;

import java.util.HashMap;
import java.util.Map;

public class WbdGenerator {
	public enum GenerationMode {
		DESIGN, PREVIEW, PRODUCTION, CONTROLLER
	}

	private final GenerationMode mode;
	private final Map<WbdWidget, WbdProductionHelper> helpers = new HashMap<WbdWidget, WbdProductionHelper>();

	public WbdGenerator(WbdVersionSelector versionSelector, GenerationMode mode, WbdLibrary project) {
		this.mode = mode;
	}

	public GenerationMode getMode() {
		return mode;
	}

	public boolean getShowGrid() {
		return false;
	}

	public void setHelper(WbdWidget instance, WbdProductionHelper helper) {
		helpers.put(instance, helper);
	}

	public WbdProductionHelper getHelper(WbdWidget instance) {
		return helpers.get(instance);
	}
}
