// Stand-in for the host framework's XML document wrapper (com.dinaa.data.XData),
// written over the JDK's DOM and XPath: a document with one root element, read by XPath
// paths that are relative to the root element ("id") or absolute ("//id", "/select/x/y").
package com.dinaa.data;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XData {
	private final Document doc;

	public XData() {
		this("<data/>");
	}

	public XData(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IllegalArgumentException("Not well-formed XML: " + e.getMessage(), e);
		}
	}

	public XData(StringBuffer xml) {
		this(xml.toString());
	}

	public XData(InputStream in) {
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IllegalArgumentException("Not well-formed XML: " + e.getMessage(), e);
		}
	}

	public XData(Node node) {
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Node root = node instanceof Document ? ((Document) node).getDocumentElement() : node;
			doc.appendChild(doc.importNode(root, true));
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public Document getDocument() {
		return doc;
	}

	/** The text of the first node the path finds, or "" when it finds none. */
	public String getText(String path) {
		return textOf(select(doc.getDocumentElement(), path));
	}

	public XNodes getNodes(String path) throws XDataException {
		return new XNodes(select(doc.getDocumentElement(), path));
	}

	public Node getNode(String path, int index) {
		return select(doc.getDocumentElement(), path).item(index);
	}

	/** The name of the root element ("select", "notfound", "done", ...). */
	public String getRootType() {
		return doc.getDocumentElement().getTagName();
	}

	/** Puts the xml (an XML fragment, else plain text) in place of the content of the nodes the path finds. */
	public void replace(String path, String xml) throws XDataException {
		NodeList nodes = select(doc.getDocumentElement(), path);
		Node content;
		try {
			content = doc.importNode(new XData("<content>" + xml + "</content>").doc.getDocumentElement(), true);
		} catch (IllegalArgumentException notXml) {
			content = doc.createElement("content");
			content.setTextContent(xml);
		}
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			while (node.getFirstChild() != null) node.removeChild(node.getFirstChild());
			for (Node child = content.getFirstChild(); child != null; child = child.getNextSibling()) {
				node.appendChild(child.cloneNode(true));
			}
		}
	}

	/** The document as text, after the XML declaration it was read with, if it had one. */
	public String getXml() {
		String declaration = doc.getXmlEncoding() == null ? "" : "<?xml version=\"1.0\" encoding=\"" + doc.getXmlEncoding() + "\"?>";
		return declaration + toXml(doc.getDocumentElement());
	}

	@Override
	public String toString() {
		return getXml();
	}

	static NodeList select(Node context, String path) {
		try {
			return (NodeList) XPathFactory.newInstance().newXPath().evaluate(path, context, XPathConstants.NODESET);
		} catch (Exception e) {
			throw new IllegalArgumentException("Bad path " + path + ": " + e.getMessage(), e);
		}
	}

	static String textOf(NodeList list) {
		return list.getLength() == 0 ? "" : list.item(0).getTextContent();
	}

	static String toXml(Node node) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** Escapes text for use inside an XML element or attribute. */
	public static String xmlFmt(String text) {
		if (text == null) return "";
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Escapes text for an HTML page. */
	public static String htmlString(String text) {
		return xmlFmt(text).replace("&apos;", "&#39;");
	}

	/** Escapes text for a double-quoted Java or JavaScript string. */
	public static String quotedString(String text) {
		if (text == null) return "";
		return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	/** Escapes text for the body of a textarea. */
	public static String textareaString(String text) {
		if (text == null) return "";
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
