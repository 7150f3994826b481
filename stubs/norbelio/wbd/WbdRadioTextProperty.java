// Stand-in for the host framework's widget property chosen from a comma separated list
// (norbelio.wbd.WbdRadioTextProperty).
package norbelio.wbd;

public class WbdRadioTextProperty extends WbdProperty {

	public WbdRadioTextProperty(String name, String group, String label, String options, String defaultValue) {
		super(name, group, label, defaultValue);
	}
}
