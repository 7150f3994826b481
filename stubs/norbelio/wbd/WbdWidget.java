// Stand-in for the host framework's widget instance (norbelio.wbd.WbdWidget): one widget placed on a
// page, with its controller, its property values and the widgets placed inside it.
package norbelio.wbd;

import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

import com.dinaa.data.XDataNotFoundException;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;

public class WbdWidget {
	private final String id;
	private final WbdWidgetController controller;
	private final WbdPropertyList properties = new WbdPropertyList();
	private final Map<WbdChildIndex, WbdWidget> children = new LinkedHashMap<WbdChildIndex, WbdWidget>();
	private WbdWidget parent;
	private WbdChildIndex index;

	public WbdWidget(String id, WbdWidgetController controller) throws WbdException {
		this.id = id;
		this.controller = controller;
		controller.init(this);
	}

	/** A widget from a <widget class="..."> element of the page list: its class, then its properties. */
	public static WbdWidget loadBasicPropertiesFromXml(WbdGenerator generator, XNodes node) throws WbdException {
		try {
			Element element = (Element) node.getCurrentNode();
			String className = element.getAttribute("class");
			WbdWidgetController controller;
			try {
				controller = (WbdWidgetController) Class.forName(className).newInstance();
			} catch (Exception e) {
				throw new WbdException("Cannot create widget " + className, e);
			}
			WbdWidget widget = new WbdWidget(controller.getClass().getSimpleName(), controller);
			controller.loadPropertiesFromXml(generator, widget, node);
			return widget;
		} catch (XDataNotFoundException e) {
			throw new WbdException("No widget element: " + e);
		}
	}

	public void defineProperty(WbdProperty property) {
		properties.define(property);
	}

	public void defineHiddenProperty(WbdProperty property) {
		properties.define(property);
	}

	public void defineDebugProperty(WbdProperty property) {
		properties.define(property);
	}

	public String getProperty(String name, String lang) {
		return properties.get(name);
	}

	public String getFinalProperty(WbdGenerator generator, String name) {
		return properties.get(name);
	}

	public void setProperty(String name, String lang, String value) {
		properties.set(name, value);
	}

	public WbdPropertyList getProperties() {
		return properties;
	}

	public WbdWidgetController getController() {
		return controller;
	}

	public void setParent(WbdWidget parent, WbdChildIndex index) {
		this.parent = parent;
		this.index = index;
		parent.children.put(index, this);
	}

	public WbdWidget findChildByIndex(WbdChildIndex index) {
		return children.get(index);
	}

	public Iterable<WbdWidget> getChildren() {
		return children.values();
	}

	public WbdWidget getRoot() {
		return parent == null ? this : parent.getRoot();
	}

	public int getDepth() {
		return parent == null ? 0 : parent.getDepth() + 1;
	}

	public String fullPath() {
		return parent == null ? id : parent.fullPath() + "/" + index.getName();
	}

	public WbdWidget findPrimitiveWidget(WbdGenerator generator) {
		return this;
	}

	/** The op that a form posts to run the request handler of this name (registry entry handler.<name>). */
	public String getRequestHandlerId(WbdGenerator generator, String name) {
		return name;
	}

	/** Pages here are written in the page list, not edited in a designer. */
	public boolean mayEdit(UimData ud) {
		return false;
	}

	/** Pages here have no designer: nothing is drawn for it, and nothing saved. */
	public void renderForDesignerWithWrapper(WbdGenerator generator, UimData ud, WbdRenderHelper rh) throws WbdException {
	}

	public void saveToFile(WbdGenerator generator, PrintWriter pw, int indent) throws WbdException {
	}
}
