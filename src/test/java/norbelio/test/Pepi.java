package norbelio.test;

import com.dinaa.data.XData;

import norbelio.skypepi.xpc.ServiceXpc;

/** Runs a PEPi service of the registry through ServiceXpc with these attributes (name, value, ...). */
public class Pepi {
	public static XData run(String entity, String method, String... nameValues) throws Exception {
		ServiceXpc xpc = new ServiceXpc(null);
		xpc.start(entity, method);
		// Attributes come as name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) xpc.attrib(nameValues[i], nameValues[i + 1]);
		return xpc.run();
	}
}
