// Stand-in for the host framework's base exception (com.dinaa.DinaaException).
package com.dinaa;

public class DinaaException extends Exception {
	private static final long serialVersionUID = 1L;

	public DinaaException(String message) {
		super(message);
	}

	public DinaaException(String message, Throwable cause) {
		super(message, cause);
	}
}
