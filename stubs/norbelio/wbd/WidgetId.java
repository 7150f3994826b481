// Stand-in for the host framework's element id of a widget (norbelio.wbd.WidgetId): the widget's path,
// with an optional prefix and child index.
package norbelio.wbd;

public class WidgetId {
	private final WbdWidget instance;
	private String prefix;
	private WbdChildIndex index;

	public WidgetId(WbdWidget instance) {
		this.instance = instance;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setIndex(WbdChildIndex index) {
		this.index = index;
	}

	public String fullPath() {
		return (prefix == null ? "" : prefix + "-") + instance.fullPath() + (index == null ? "" : "-" + index.getName());
	}
}
