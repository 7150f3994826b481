// Stand-in for the host framework's widget property holding a text (norbelio.wbd.WbdStringProperty).
package norbelio.wbd;

public class WbdStringProperty extends WbdProperty {

	public WbdStringProperty(String name, String group, String label, String defaultValue) {
		super(name, group, label, defaultValue);
	}
}
