// Stand-in for the host framework's widget property holding a number (norbelio.wbd.WbdIntegerProperty).
package norbelio.wbd;

public class WbdIntegerProperty extends WbdProperty {

	public WbdIntegerProperty(String name, String group, String label, String defaultValue) {
		super(name, group, label, defaultValue);
	}
}
