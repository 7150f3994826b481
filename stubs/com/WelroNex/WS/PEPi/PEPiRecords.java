// Stand-in for the PEPi service's database: the records of pepi-records.xml (beside this file, on the
// class path), loaded at first use and changed in memory by persist, update and delete calls.
package com.WelroNex.WS.PEPi;

import static com.dinaa.data.XData.xmlFmt;

import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.message.MessageElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.dinaa.data.XData;

public class PEPiRecords {
	public static final String DIFFGRAM = "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
			+ " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">";

	/** The records' date format. */
	static final String RECORD_DATE = "yyyy-MM-dd'T'HH:mm:ss";

	private static Document doc;

	static synchronized Document doc() {
		if (doc == null) {
			try (InputStream in = PEPiRecords.class.getResourceAsStream("pepi-records.xml")) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setIgnoringComments(true);
				doc = factory.newDocumentBuilder().parse(in);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read pepi-records.xml", e);
			}
		}
		return doc;
	}

	/** The list element of that name under the root (made when missing). */
	public static Element section(String name) {
		Element root = doc().getDocumentElement();
		for (Element e : children(root, name)) return e;
		Element section = doc().createElement(name);
		root.appendChild(section);
		return section;
	}

	/** The child elements of the parent with that tag, every child element when tag is null. */
	public static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) list.add((Element) n);
		}
		return list;
	}

	/** The records of a section whose field (attribute, else child element) has the value; all when field is null. */
	public static List<Element> find(String section, String field, String value) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : children(section(section), null)) {
			if (field == null || value.equalsIgnoreCase(field(e, field))) list.add(e);
		}
		return list;
	}

	public static Element first(String section, String field, String value) {
		List<Element> list = find(section, field, value);
		return list.isEmpty() ? null : list.get(0);
	}

	/** An attribute of the record, else the text of its child element of that name, else "". */
	public static String field(Element e, String name) {
		if (e.hasAttribute(name)) return e.getAttribute(name);
		List<Element> list = children(e, name);
		return list.isEmpty() ? "" : list.get(0).getTextContent();
	}

	/** The entries of a lookup list (Lookups/List with that name). */
	public static List<Element> lookupList(String name) {
		Element list = first("Lookups", "name", name);
		return list == null ? new ArrayList<Element>() : children(list, null);
	}

	/** The entries of a lookup list as strings. */
	public static String[] lookupStrings(String name) {
		List<String> items = new ArrayList<String>();
		for (Element item : lookupList(name)) items.add(item.getTextContent());
		return items.toArray(new String[items.size()]);
	}

	/** The Name of a lookup list's item with the ID, or "" when there is none. */
	static String lookupName(String name, String id) {
		for (Element item : lookupList(name)) {
			if (item.getAttribute("ID").equals(id)) return item.getAttribute("Name");
		}
		return "";
	}

	/** A new record ID, one more than the highest ID in use. */
	public static synchronized int nextId() {
		Element root = doc().getDocumentElement();
		int next = Integer.parseInt(root.getAttribute("nextID"));
		root.setAttribute("nextID", String.valueOf(next + 1));
		return next;
	}

	public static Element parse(String xml) throws Exception {
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
		return (Element) doc().importNode(d.getDocumentElement(), true);
	}

	public static String xml(Node node) {
		return new XData(node).getXml();
	}

	/** An element holding the value as text. */
	static void append(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>').append(xmlFmt(value)).append("</").append(name).append('>');
	}

	/** The rows as a DataSet: each record a Table of its fields as elements. */
	public static String dataSet(List<Element> rows) {
		return dataSet(rows, false);
	}

	/** The same, each table named by its record's tag when tablesByTag. */
	private static String dataSet(List<Element> rows, boolean tablesByTag) {
		StringBuilder sb = new StringBuilder("<NewDataSet>");
		for (Element row : rows) {
			String table = tablesByTag ? row.getNodeName() : "Table";
			sb.append('<').append(table).append('>');
			for (int i = 0; i < row.getAttributes().getLength(); i++) {
				Node a = row.getAttributes().item(i);
				append(sb, a.getNodeName(), a.getNodeValue());
			}
			for (Element child : children(row, null)) sb.append(xml(child));
			sb.append("</").append(table).append('>');
		}
		return sb.append("</NewDataSet>").toString();
	}

	/** The DataSet in a diffgram, as a .NET service serialises it. */
	public static String diffgram(List<Element> rows) {
		return diffgram(rows, false);
	}

	private static String diffgram(List<Element> rows, boolean tablesByTag) {
		// Rows carry no diffgr:id or msdata:rowOrder attributes, unlike the rows a .NET DataSet
		// writes into a diffgram.
		return DIFFGRAM + dataSet(rows, tablesByTag).replace("<NewDataSet>", "<NewDataSet xmlns=\"\">") + "</diffgr:diffgram>";
	}

	/** What a DataSet result holds: the schema, then the diffgram. */
	public static MessageElement[] any(List<Element> rows) {
		return any(rows, false);
	}

	/** The same, each table named by its record's tag when tablesByTag. */
	public static MessageElement[] any(List<Element> rows, boolean tablesByTag) {
		try {
			// The schema is empty here, unlike the one a .NET DataSet writes, which declares each
			// table, its columns and their types.
			return new MessageElement[] { new MessageElement(parse("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" id=\"NewDataSet\"/>")),
					new MessageElement(parse(diffgram(rows, tablesByTag))) };
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A record's date (RECORD_DATE). */
	static Date parseDate(String recordDate) {
		try {
			return new SimpleDateFormat(RECORD_DATE).parse(recordDate);
		} catch (Exception e) {
			throw new IllegalStateException("Bad record date " + recordDate, e);
		}
	}

	/** A record's date in another pattern. */
	static String format(String recordDate, String pattern) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(parseDate(recordDate));
	}
}
