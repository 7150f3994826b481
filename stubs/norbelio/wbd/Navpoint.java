// Stand-in for the host framework's navpoint (norbelio.wbd.Navpoint): a page of the page list, with its
// label, its properties, the navpoints under it and the widgets placed on it.
package norbelio.wbd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class Navpoint {
	private final String id;
	private final String label;
	private final Navpoint parent;
	private final Element element;
	private final List<Navpoint> children = new ArrayList<Navpoint>();
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public Navpoint(String id, String label, Navpoint parent, Element element) {
		this.id = id;
		this.label = label;
		this.parent = parent;
		this.element = element;
		if (parent != null) parent.children.add(this);
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public Navpoint getParent() {
		return parent;
	}

	public List<Navpoint> getChildren() {
		return children;
	}

	public boolean hasChildren(boolean visibleOnly) {
		return !children.isEmpty();
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	/** The <navpoint> element of the page list, whose <widget> elements are the page's widgets. */
	public Element getElement() {
		return element;
	}
}
