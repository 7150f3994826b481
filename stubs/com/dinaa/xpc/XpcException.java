// Stand-in for the host framework's XPC error (com.dinaa.xpc.XpcException).
package com.dinaa.xpc;

import com.dinaa.DinaaException;

public class XpcException extends DinaaException {
	private static final long serialVersionUID = 1L;

	public XpcException(String message) {
		super(message);
	}

	public XpcException(String message, Throwable cause) {
		super(message, cause);
	}
}
