// Stand-in for the host framework's widget property (norbelio.wbd.WbdProperty): a named value of a
// widget with its default.
package norbelio.wbd;

public class WbdProperty {
	private final String name;
	private final String defaultValue;

	public WbdProperty(String name, String group, String label, String defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
