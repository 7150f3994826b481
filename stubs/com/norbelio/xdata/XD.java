// Stand-in for the host framework's XD document (com.norbelio.xdata.XD): an XData whose getString
// reads an element, or else an attribute of the root, by name or path. Made from JSON text (an
// object), it holds the object as XML: <json>, an element a member.
package com.norbelio.xdata;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.dinaa.data.XData;

public class XD extends XData {

	public XD(String xml) {
		super(xml.trim().startsWith("{") ? org.json.XML.toString(new org.json.JSONObject(xml), "json") : xml);
	}

	public XD(Node node) {
		super(node);
	}

	/** The text the path finds, or the root's attribute of that name; XDException when neither is there. */
	public String getString(String path) throws XDException {
		if (getNode(path, 0) != null) return getText(path);
		Element root = getDocument().getDocumentElement();
		String name = path.replace("/", "");
		if (root.hasAttribute(name)) return root.getAttribute(name);
		throw new XDException("Not found: " + path);
	}
}
