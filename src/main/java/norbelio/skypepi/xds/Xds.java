package norbelio.skypepi.xds;

import javax.servlet.http.HttpServletRequest;

import com.dinaa.xpc.XpcException;
import com.norbelio.xdata.XD;

import norbelio.skypepi.xpc.ServiceXpc;

/**
 * The XDService counterpart of ServiceXpc: the same call with the PEPi endpoints, answered as an XD.
 */
public class Xds extends ServiceXpc {

	public Xds(HttpServletRequest request) throws XpcException {
		super(request);
	}

	@Override
	public XD run() throws XpcException {
		return new XD(super.run().getDocument());
	}
}
