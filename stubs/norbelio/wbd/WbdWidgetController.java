// Stand-in for the host framework's widget controller (norbelio.wbd.WbdWidgetController): the class
// of a widget, which defines its properties, the code it adds to a page and how it renders.
package norbelio.wbd;

import java.io.PrintWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.dinaa.data.XDataNotFoundException;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

public abstract class WbdWidgetController {

	protected void init(WbdWidget instance) throws WbdException {
	}

	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList)
			throws WbdException {
	}

	public String getLabel(WbdWidget instance) throws WbdException {
		return getClass().getSimpleName();
	}

	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException {
		return WbdSizeInfo.unknownSizeInfo();
	}

	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
	}

	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
		renderForPreview(generator, instance, ud, rh);
	}

	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception {
	}

	/** Sets the values of the <property name="...">value</property> elements of the widget element. */
	protected void loadPropertiesFromXml(WbdGenerator generator, WbdWidget instance, XNodes node) throws WbdException {
		try {
			for (Node n = node.getCurrentNode().getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && ((Element) n).getTagName().equals("property")) {
					instance.setProperty(((Element) n).getAttribute("name"), null, n.getTextContent());
				}
			}
		} catch (XDataNotFoundException e) {
			throw new WbdException("No widget element: " + e);
		}
	}

	protected void writeProperties(WbdGenerator generator, WbdWidget instance, PrintWriter pw, int indent) throws WbdException {
	}

	protected String indentStr(int indent) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < indent; i++) sb.append('\t');
		return sb.toString();
	}
}
