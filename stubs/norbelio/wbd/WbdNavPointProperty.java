// Stand-in for the host framework's widget property holding a navpoint id (norbelio.wbd.WbdNavPointProperty).
package norbelio.wbd;

public class WbdNavPointProperty extends WbdProperty {

	public WbdNavPointProperty(String name, String group, String label, String defaultValue) {
		super(name, group, label, defaultValue);
	}
}
