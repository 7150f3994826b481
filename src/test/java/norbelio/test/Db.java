package norbelio.test;

import com.dinaa.data.XData;
import com.dinaa.xpc.Xpc;

import norbelio.wbd.util.PublicUtil;

/** Runs a database XPC of the registry (PublicUtil.getXpc()) with this input (or null) and attributes (name, value, ...). */
public class Db {
	public static XData run(String entity, String method, String input, String... nameValues) throws Exception {
		Xpc xpc = PublicUtil.getXpc();
		xpc.start(entity, method);
		// Attributes come as name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) xpc.attrib(nameValues[i], nameValues[i + 1]);
		// The lookahead splits the input before each <orderClause and keeps the tag, so
		// "<a/><orderClause/>" goes in as two inputs.
		if (input != null) for (String part : input.split("(?=<orderClause)")) xpc.input(part);
		return xpc.run();
	}
}
