// Stand-in for the host framework's widget property chosen from a list of options
// (norbelio.wbd.property.misc.WbdSelectProperty).
package norbelio.wbd.property.misc;

import norbelio.wbd.WbdProperty;

public class WbdSelectProperty extends WbdProperty {

	public WbdSelectProperty(String name, String group, String label, String options, String defaultValue) {
		super(name, group, label, defaultValue);
	}
}
