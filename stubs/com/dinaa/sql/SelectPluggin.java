// Stand-in for the host framework's select plug-in (com.dinaa.sql.SelectPluggin): a subclass maps its
// entity, levels, tables, columns and joins in initialize(); select runs one SQL statement over the
// tables (the first table, the others left-joined), filtered by the request's attributes and
// <whereClause>, ordered by its <orderClause>, and answers <select> with one element per row of the
// first level, each level's rows nested in the element of the level it joins to.
package com.dinaa.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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

public abstract class SelectPluggin implements XpcMethod {
	private String entity;
	private final List<String> levels = new ArrayList<String>();
	private final List<Table> tables = new ArrayList<Table>();
	private final List<String[]> joins = new ArrayList<String[]>();
	private final Map<String, Column> columns = new HashMap<String, Column>();

	private static class Table {
		String table, name, alias;
		int level;
		List<Column> columns = new ArrayList<Column>();
	}

	private static class Column {
		Table table;
		String column, xmlName;
		boolean key;

		String sql() {
			return table.alias + "." + column;
		}
	}

	public abstract DatabaseContext getContext(XpcSecurity securityDetails) throws XpcException;

	public abstract void initialize(XpcSecurity securityDetails, XData inputData) throws XpcException;

	protected void mapEntity(String entity) {
		this.entity = entity;
	}

	protected void addLevel(String name) {
		levels.add(name);
	}

	/** A table of the current level, known by name in mapColumn and addJoin (the callers pass no condition). */
	protected void mapTable(String table, String name, String condition) {
		Table t = new Table();
		t.table = table;
		t.name = name;
		t.alias = "t" + tables.size();
		t.level = levels.size() - 1;
		tables.add(t);
	}

	/** A column of the last mapped table, read and filtered by name, answered as element xmlName. */
	protected void mapColumn(String column, String name, String xmlName, boolean key, boolean readOnly) {
		Column c = new Column();
		c.table = tables.get(tables.size() - 1);
		c.column = column;
		c.xmlName = xmlName;
		c.key = key;
		c.table.columns.add(c);
		columns.put(name, c);
	}

	protected void addJoin(String table1, String column1, String table2, String column2) {
		joins.add(new String[] { table1, column1, table2, column2 });
	}

	public XData runMethod(XpcSecurity security, Element request) throws DinaaException {
		if (!"select".equals(request.getAttribute("method"))) return null;
		initialize(security, new XData(request));
		List<Object> params = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("select ");
		List<Column> selected = new ArrayList<Column>();
		List<String> order = SqlClauses.order(request, this::sqlColumn);
		for (Table t : tables) {
			for (Column c : t.columns) {
				sql.append(selected.isEmpty() ? "" : ", ").append(c.sql());
				selected.add(c);
				if (c.key) order.add(c.sql());
			}
		}
		sql.append(" from ").append(from());
		sql.append(SqlClauses.where(request, this::sqlColumn, false, params));
		if (!order.isEmpty()) sql.append(" order by ").append(String.join(", ", order));
		try (Connection connection = getContext(security).getConnection();
				PreparedStatement statement = connection.prepareStatement(sql.toString())) {
			SqlClauses.bind(statement, params);
			return answer(statement.executeQuery(), selected);
		} catch (SQLException e) {
			throw new XpcException(entity + " select: " + e.getMessage(), e);
		}
	}

	private String sqlColumn(String name) {
		Column c = columns.get(name);
		return c == null ? null : c.sql();
	}

	private Table table(String name) throws XpcException {
		for (Table t : tables) {
			if (t.name.equals(name)) return t;
		}
		throw new XpcException(entity + ": no table " + name);
	}

	/** The first table, then each other table left-joined on its joins to the tables before it. */
	private String from() throws XpcException {
		Set<Table> joined = new LinkedHashSet<Table>();
		joined.add(tables.get(0));
		StringBuilder from = new StringBuilder(tables.get(0).table + " " + tables.get(0).alias);
		while (joined.size() < tables.size()) {
			boolean added = false;
			for (Table t : tables) {
				if (joined.contains(t)) continue;
				List<String> on = new ArrayList<String>();
				for (String[] j : joins) {
					Table a = table(j[0]), b = table(j[2]);
					if (a == t && joined.contains(b) || b == t && joined.contains(a)) {
						on.add(a.alias + "." + column(a, j[1]) + " = " + b.alias + "." + column(b, j[3]));
					}
				}
				if (on.isEmpty()) continue;
				from.append(" left join ").append(t.table).append(" ").append(t.alias).append(" on ")
						.append(String.join(" and ", on));
				joined.add(t);
				added = true;
			}
			if (!added) throw new XpcException(entity + ": a table is not joined");
		}
		return from.toString();
	}

	private String column(Table t, String name) throws XpcException {
		Column c = columns.get(name);
		if (c == null || c.table != t) throw new XpcException(entity + ": no column " + name + " in " + t.name);
		return c.column;
	}

	/** The level that level k joins to (the earlier level on the other side of its join). */
	private int parentLevel(int k) throws XpcException {
		for (String[] j : joins) {
			Table a = table(j[0]), b = table(j[2]);
			if (a.level == k && b.level < k) return b.level;
			if (b.level == k && a.level < k) return a.level;
		}
		return k - 1;
	}

	private XData answer(ResultSet rs, List<Column> selected) throws SQLException, XpcException {
		XData result = new XData("<select/>");
		Document doc = result.getDocument();
		Map<String, Element> nodes = new HashMap<String, Element>();
		while (rs.next()) {
			String[] paths = new String[levels.size()];
			for (int k = 0; k < levels.size(); k++) {
				StringBuilder values = new StringBuilder();
				boolean empty = true;
				for (int i = 0; i < selected.size(); i++) {
					if (selected.get(i).table.level != k) continue;
					empty &= rs.getObject(i + 1) == null;
					values.append('\u0001').append(SqlClauses.text(rs, i + 1));
				}
				String parent = k == 0 ? "" : paths[parentLevel(k)];
				if (parent == null || (k > 0 && empty)) continue;
				paths[k] = parent + "\u0002" + k + values;
				if (nodes.containsKey(paths[k])) continue;
				Element into = k == 0 ? doc.getDocumentElement() : nodes.get(parent);
				Element node = SqlClauses.element(doc, into, levels.get(k), null);
				for (int i = 0; i < selected.size(); i++) {
					if (selected.get(i).table.level != k) continue;
					SqlClauses.element(doc, node, selected.get(i).xmlName, SqlClauses.text(rs, i + 1));
				}
				nodes.put(paths[k], node);
			}
		}
		return result;
	}
}
