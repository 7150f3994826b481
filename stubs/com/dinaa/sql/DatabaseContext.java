// Stand-in for the host framework's database context (com.dinaa.sql.DatabaseContext): the portal's
// relational database, an H2 database in memory created on first use from schema.sql on the class path.
// Text compares without regard to case, as in the portal's database.
package com.dinaa.sql;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.h2.tools.RunScript;

public class DatabaseContext {
	private static final String URL = "jdbc:h2:mem:skypepi;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE;NON_KEYWORDS=VALUE;COLLATION=ENGLISH STRENGTH SECONDARY";
	private static boolean created;

	public Connection getConnection() throws SQLException {
		Connection connection = DriverManager.getConnection(URL, "sa", "");
		synchronized (DatabaseContext.class) {
			if (!created) {
				try (Reader schema = new InputStreamReader(DatabaseContext.class.getResourceAsStream("/schema.sql"),
						StandardCharsets.UTF_8)) {
					RunScript.execute(connection, schema);
				} catch (java.io.IOException e) {
					throw new SQLException("Cannot read schema.sql", e);
				}
				created = true;
			}
		}
		return connection;
	}
}
