// Stand-in for the host framework's widget utilities (norbelio.wbd.WidgetHelper).
package norbelio.wbd;

public class WidgetHelper {

	public static String getDefaultIfEmpty(String value, String defaultValue) {
		return value == null || value.isEmpty() ? defaultValue : value;
	}
}
