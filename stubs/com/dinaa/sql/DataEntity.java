// Stand-in for the host framework's data entities (phinza.D.<name>, phinza.V.<name>): the table or view
// <name> in snake_case, its columns the attributes in snake_case. select (attributes and <whereClause>
// as filter, <orderClause> as order) answers <select><name>...</name>...</select>; insert, update (by
// the primary key), put (update when a row has the given key, else insert) and delete (by the
// attributes). A select that finds no row answers <notfound/>, an insert <done> with the new key.
// phinza.V.GenericSql query runs the attribute sql and answers <select><record>...</record>.
package com.dinaa.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

public class DataEntity implements XpcMethod {

	public XData runMethod(XpcSecurity security, Element request) throws DinaaException {
		String entity = request.getTagName();
		String name = entity.substring(entity.lastIndexOf('.') + 1);
		String method = request.getAttribute("method");
		try (Connection connection = new DatabaseContext().getConnection()) {
			if ("query".equals(method)) return query(connection, new XData(request).getText("sql"));
			String table = SqlClauses.snake(name);
			Map<String, Integer> types = types(connection, table);
			if ("select".equals(method)) return select(connection, request, name, table, types);
			if ("insert".equals(method)) return insert(connection, request, table, types);
			if ("update".equals(method)) return update(connection, request, table, types);
			if ("delete".equals(method)) return delete(connection, request, table, types);
			if ("put".equals(method)) {
				return exists(connection, request, table, types) ? update(connection, request, table, types)
						: insert(connection, request, table, types);
			}
			return null;
		} catch (SQLException e) {
			throw new XpcException(entity + " " + method + ": " + e.getMessage(), e);
		}
	}

	private XData query(Connection connection, String sql) throws SQLException {
		try (Statement statement = connection.createStatement()) {
			return rows(statement.executeQuery(sql), "select", "record", false);
		}
	}

	private XData select(Connection connection, Element request, String name, String table, Map<String, Integer> types)
			throws SQLException, XpcException {
		List<Object> params = new ArrayList<Object>();
		SqlClauses.Columns columns = column -> types.containsKey(SqlClauses.snake(column)) ? SqlClauses.snake(column) : null;
		String sql = "select * from " + table + SqlClauses.where(request, columns, true, params);
		List<String> order = SqlClauses.order(request, columns);
		if (!order.isEmpty()) sql += " order by " + String.join(", ", order);
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			SqlClauses.bind(statement, params);
			XData rows = rows(statement.executeQuery(), "select", name, true);
			return rows.getDocument().getDocumentElement().hasChildNodes() ? rows : new XData("<notfound/>");
		}
	}

	private XData insert(Connection connection, Element request, String table, Map<String, Integer> types)
			throws SQLException, XpcException {
		Set<String> keys = keys(connection, table);
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (Element attribute : SqlClauses.attributes(request)) {
			String column = column(attribute, types);
			if (keys.contains(column) && attribute.getTextContent().isEmpty()) continue;
			names.add(column);
			values.add(value(attribute, column, types));
		}
		String marks = String.join(", ", java.util.Collections.nCopies(names.size(), "?"));
		String sql = "insert into " + table + " (" + String.join(", ", names) + ") values (" + marks + ")";
		try (PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			SqlClauses.bind(statement, values);
			statement.executeUpdate();
			ResultSet generated = statement.getGeneratedKeys();
			return generated.next() ? rows(generated, "done", null, true) : new XData("<done/>");
		}
	}

	private XData update(Connection connection, Element request, String table, Map<String, Integer> types)
			throws SQLException, XpcException {
		Set<String> keys = keys(connection, table);
		List<String> set = new ArrayList<String>(), where = new ArrayList<String>();
		List<Object> setValues = new ArrayList<Object>(), whereValues = new ArrayList<Object>();
		for (Element attribute : SqlClauses.attributes(request)) {
			String column = column(attribute, types);
			boolean key = keys.contains(column);
			(key ? where : set).add(column + " = ?");
			(key ? whereValues : setValues).add(value(attribute, column, types));
		}
		if (where.isEmpty()) throw new XpcException("update of " + table + " names no key");
		if (set.isEmpty()) return new XData("<update><count>0</count></update>");
		setValues.addAll(whereValues);
		String sql = "update " + table + " set " + String.join(", ", set) + " where " + String.join(" and ", where);
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			SqlClauses.bind(statement, setValues);
			return new XData("<update><count>" + statement.executeUpdate() + "</count></update>");
		}
	}

	private XData delete(Connection connection, Element request, String table, Map<String, Integer> types)
			throws SQLException, XpcException {
		List<String> where = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (Element attribute : SqlClauses.attributes(request)) {
			String column = column(attribute, types);
			where.add(column + " = ?");
			values.add(value(attribute, column, types));
		}
		String sql = "delete from " + table + (where.isEmpty() ? "" : " where " + String.join(" and ", where));
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			SqlClauses.bind(statement, values);
			return new XData("<delete><count>" + statement.executeUpdate() + "</count></delete>");
		}
	}

	/** Whether the request names the whole primary key and a row has it. */
	private boolean exists(Connection connection, Element request, String table, Map<String, Integer> types)
			throws SQLException, XpcException {
		Set<String> keys = keys(connection, table);
		List<String> where = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (Element attribute : SqlClauses.attributes(request)) {
			String column = column(attribute, types);
			if (!keys.contains(column) || attribute.getTextContent().isEmpty()) continue;
			where.add(column + " = ?");
			values.add(value(attribute, column, types));
		}
		if (where.isEmpty() || where.size() < keys.size()) return false;
		try (PreparedStatement statement = connection.prepareStatement("select count(*) from " + table + " where "
				+ String.join(" and ", where))) {
			SqlClauses.bind(statement, values);
			ResultSet rs = statement.executeQuery();
			return rs.next() && rs.getInt(1) > 0;
		}
	}

	private static String column(Element attribute, Map<String, Integer> types) throws XpcException {
		String column = SqlClauses.snake(attribute.getTagName());
		if (!types.containsKey(column)) throw new XpcException("No column " + column);
		return column;
	}

	/** The attribute's text; null for an empty value of a column that holds no text. */
	private static Object value(Element attribute, String column, Map<String, Integer> types) {
		String text = attribute.getTextContent();
		int type = types.get(column);
		boolean isText = type == Types.VARCHAR || type == Types.CHAR || type == Types.CLOB || type == Types.LONGVARCHAR;
		return text.isEmpty() && !isText ? null : text;
	}

	private static Map<String, Integer> types(Connection connection, String table) throws SQLException {
		Map<String, Integer> types = new HashMap<String, Integer>();
		try (Statement statement = connection.createStatement();
				ResultSet rs = statement.executeQuery("select * from " + table + " where 1 = 0")) {
			ResultSetMetaData meta = rs.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) types.put(meta.getColumnLabel(i).toLowerCase(), meta.getColumnType(i));
		}
		return types;
	}

	private static Set<String> keys(Connection connection, String table) throws SQLException {
		Set<String> keys = new LinkedHashSet<String>();
		try (ResultSet rs = connection.getMetaData().getPrimaryKeys(null, null, table)) {
			while (rs.next()) keys.add(rs.getString("COLUMN_NAME").toLowerCase());
		}
		return keys;
	}

	/** Each row as an element (row, or one element per column when row is null) under root. */
	private static XData rows(ResultSet rs, String root, String row, boolean camel) throws SQLException {
		XData result = new XData("<" + root + "/>");
		Document doc = result.getDocument();
		ResultSetMetaData meta = rs.getMetaData();
		boolean more = row == null || rs.next();
		while (more) {
			Element into = row == null ? doc.getDocumentElement() : SqlClauses.element(doc, doc.getDocumentElement(), row, null);
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				String label = meta.getColumnLabel(i).toLowerCase();
				SqlClauses.element(doc, into, camel ? SqlClauses.camel(label) : label, SqlClauses.text(rs, i));
			}
			more = row != null && rs.next();
		}
		return result;
	}
}
