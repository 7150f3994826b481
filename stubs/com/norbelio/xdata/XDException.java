// Stand-in for the host framework's XD error (com.norbelio.xdata.XDException).
package com.norbelio.xdata;

import com.dinaa.DinaaException;

public class XDException extends DinaaException {
	private static final long serialVersionUID = 1L;

	public XDException(String message) {
		super(message);
	}
}
