// Stand-in for the host framework's node list cursor (com.dinaa.data.XNodes): first() goes back
// before the first node, next() moves on and says whether there is a current node.
package com.dinaa.data;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XNodes {
	private final NodeList nodes;
	private int current = -1;

	XNodes(NodeList nodes) {
		this.nodes = nodes;
	}

	public void first() {
		current = -1;
	}

	public boolean next() {
		if (current < nodes.getLength()) current++;
		return current < nodes.getLength();
	}

	public int getNumNodes() {
		return nodes.getLength();
	}

	public Node getCurrentNode() throws XDataNotFoundException {
		if (current < 0 || current >= nodes.getLength()) throw new XDataNotFoundException("No current node");
		return nodes.item(current);
	}

	public String getCurrentNodeTag() throws XDataNotFoundException {
		return getCurrentNode().getNodeName();
	}

	public String getCurrentNodeValue() throws XDataNotFoundException {
		return getCurrentNode().getTextContent();
	}

	/** The text the path finds below the current node, or "" when it finds none (or there is no current node). */
	public String getText(String path) {
		if (current < 0 || current >= nodes.getLength()) return "";
		return XData.textOf(XData.select(nodes.item(current), path));
	}

	public XNodes getNodes(String path) throws XDataException {
		return new XNodes(XData.select(getCurrentNode(), path));
	}
}
