// Stand-in for the host framework's property values of a widget: the defined properties with their
// defaults, and the values set from the page list.
package norbelio.wbd;

import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public class WbdPropertyList {
	private final Map<String, WbdProperty> defined = new LinkedHashMap<String, WbdProperty>();
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	void define(WbdProperty property) {
		defined.put(property.getName(), property);
	}

	/** The value set, else the default of the defined property, else null. */
	public String get(String name) {
		if (values.containsKey(name)) return values.get(name);
		WbdProperty p = defined.get(name);
		return p == null ? null : p.getDefaultValue();
	}

	public void set(String name, String value) {
		values.put(name, value);
	}

	/** The values set from the page list. */
	public Map<String, String> getValues() {
		return values;
	}

	/** Pages here are not saved from a designer. */
	public void writeProperties(PrintWriter pw, int indent, String lang) {
	}
}
