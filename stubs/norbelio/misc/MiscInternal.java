// Stand-in for the host framework's internal helpers (norbelio.misc.MiscInternal): the database context
// that an XPC user's plug-ins reach the portal's database through.
package norbelio.misc;

import com.dinaa.sql.DatabaseContext;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

public class MiscInternal {

	public static DatabaseContext getContextFromSecurity(XpcSecurity security) throws XpcException {
		return new DatabaseContext();
	}
}
