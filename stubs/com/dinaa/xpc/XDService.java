// Stand-in for the host framework's XD service interface (com.dinaa.xpc.XDService).
package com.dinaa.xpc;

import com.norbelio.xdata.XD;
import com.norbelio.xdata.XDException;

public interface XDService {
	void init(XD config);

	XD service(XpcSecurity security, XD input) throws XDException;
}
