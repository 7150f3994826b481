package norbelio.skypepi.util;

import com.dinaa.DinaaException;
import com.dinaa.xpc.Xpc;

import norbelio.wbd.util.PublicUtil;

/**
 * Records what an administrator did, and when, in the audit trail table.
 */
public class AuditTrail {

	public static void saveAuditTrail(String action, String userName) throws DinaaException {
		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.auditTrail", "insert");
		xpc.attrib("action", action);
		xpc.attrib("userName", userName);
		xpc.attrib("auditDate", PublicUtil.getCurrentDateAndTime());
		xpc.run();
	}
}
