// Stand-in for the host framework's designer module (norbelio.wbd.DesignerUIM).
package norbelio.wbd;

import com.dinaa.ui.UimHelper;

public class DesignerUIM {

	public static WbdVersionSelector getUserVersionSelector(UimHelper uh) {
		return new WbdVersionSelector();
	}
}
