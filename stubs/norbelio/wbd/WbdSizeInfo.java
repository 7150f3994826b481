// Stand-in for the host framework's widget size (norbelio.wbd.WbdSizeInfo): pages here size widgets to
// their content.
package norbelio.wbd;

public class WbdSizeInfo {
	private static final WbdSizeInfo UNKNOWN = new WbdSizeInfo();

	public static WbdSizeInfo unknownSizeInfo() {
		return UNKNOWN;
	}
}
