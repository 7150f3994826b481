// Stand-in for the host framework's SQL clause building (part of com.dinaa.sql): the WHERE clause from a
// request's attributes and <whereClause> expressions, the ORDER BY from its <orderClause>, and rows
// written as XML elements.
package com.dinaa.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.dinaa.xpc.XpcException;

class SqlClauses {
	/** Gives the SQL column of a request name, or null when the name is not one. */
	interface Columns {
		String column(String name);
	}

	/** The request's attributes: its child elements that hold only text. */
	static List<Element> attributes(Element request) {
		List<Element> list = new ArrayList<Element>();
		for (Element child : children(request)) {
			if (!"whereClause".equals(child.getTagName()) && !"orderClause".equals(child.getTagName())
					&& children(child).isEmpty()) {
				list.add(child);
			}
		}
		return list;
	}

	/** "where ..." from the attributes (column = value; an empty value: the column is null or empty) and every whereClause, or "". */
	static String where(Element request, Columns columns, boolean strict, List<Object> params) throws XpcException {
		List<String> terms = new ArrayList<String>();
		for (Element attribute : attributes(request)) {
			String column = columns.column(attribute.getTagName());
			if (column == null) {
				if (strict) throw new XpcException("No column for " + attribute.getTagName());
				continue;
			}
			if (attribute.getTextContent().isEmpty()) {
				terms.add("coalesce(cast(" + column + " as varchar), '') = ''");
				continue;
			}
			terms.add(column + " = ?");
			params.add(literal(attribute.getTextContent()));
		}
		for (Element clause : children(request)) {
			if (!"whereClause".equals(clause.getTagName())) continue;
			for (Element expr : children(clause)) {
				String term = expr(expr, columns, params);
				if (term != null) terms.add(term);
			}
		}
		return terms.isEmpty() ? "" : " where " + String.join(" and ", terms);
	}

	private static String expr(Element expr, Columns columns, List<Object> params) throws XpcException {
		String op = expr.getAttribute("op");
		List<Element> operands = children(expr);
		if ("and".equals(op) || "or".equals(op)) {
			List<String> terms = new ArrayList<String>();
			for (Element child : operands) {
				String term = expr(child, columns, params);
				if (term != null) terms.add(term);
			}
			return terms.isEmpty() ? null : "(" + String.join(" " + op + " ", terms) + ")";
		}
		String left = operand(operands.get(0), columns, params);
		if ("notnull".equals(op)) return left + " is not null";
		if ("null".equals(op)) return left + " is null";
		Element right = operands.get(1);
		if ("eq".equals(op) && "literal".equals(right.getAttribute("type")) && right.getTextContent().isEmpty()) {
			return "coalesce(cast(" + left + " as varchar), '') = ''";
		}
		String value = operand(right, columns, params);
		if ("like".equals(op)) return "cast(" + left + " as varchar) like " + value;
		String sign = "eq".equals(op) ? "=" : "ne".equals(op) ? "<>" : "ge".equals(op) ? ">=" : "le".equals(op) ? "<="
				: "gt".equals(op) ? ">" : "lt".equals(op) ? "<" : null;
		if (sign == null) throw new XpcException("Unknown operator " + op);
		return left + " " + sign + " " + value;
	}

	private static String operand(Element operand, Columns columns, List<Object> params) throws XpcException {
		if ("literal".equals(operand.getAttribute("type"))) {
			params.add(literal(operand.getTextContent()));
			return "?";
		}
		String column = columns.column(operand.getTextContent().trim());
		if (column == null) throw new XpcException("No column for " + operand.getTextContent());
		return column;
	}

	/** A value to compare with: true and false as booleans (the database compares no text with them). */
	private static Object literal(String text) {
		return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text) ? Boolean.valueOf(text) : text;
	}

	/** The "col asc|desc" terms of every orderClause. */
	static List<String> order(Element request, Columns columns) throws XpcException {
		List<String> terms = new ArrayList<String>();
		for (Element clause : children(request)) {
			if (!"orderClause".equals(clause.getTagName())) continue;
			for (Element by : children(clause)) {
				String column = columns.column(by.getTagName());
				if (column == null) throw new XpcException("No column for " + by.getTagName());
				terms.add(column + ("desc".equalsIgnoreCase(by.getAttribute("orderType")) ? " desc" : " asc"));
			}
		}
		return terms;
	}

	static List<Element> children(Element element) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) list.add((Element) n);
		}
		return list;
	}

	/** The text of a column value: "" for null, "Y"/"N" for a boolean. */
	/** Sets the statement's parameters in order. */
	static void bind(PreparedStatement statement, List<Object> values) throws SQLException {
		for (int i = 0; i < values.size(); i++) statement.setObject(i + 1, values.get(i));
	}

	static String text(ResultSet rs, int index) throws SQLException {
		Object value = rs.getObject(index);
		if (value instanceof Boolean) return (Boolean) value ? "Y" : "N";
		return value == null ? "" : value.toString();
	}

	static Element element(Document doc, Element parent, String name, String text) {
		Element element = doc.createElement(name);
		if (text != null) element.setTextContent(text);
		parent.appendChild(element);
		return element;
	}

	/** blogCategoryId -> blog_category_id */
	static String snake(String name) {
		return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
	}

	/** blog_category_id -> blogCategoryId */
	static String camel(String column) {
		StringBuilder sb = new StringBuilder();
		boolean up = false;
		for (char c : column.toLowerCase().toCharArray()) {
			if (c == '_') {
				up = true;
			} else {
				sb.append(up ? Character.toUpperCase(c) : c);
				up = false;
			}
		}
		return sb.toString();
	}
}
