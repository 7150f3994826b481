// Stand-in for the host framework's XML data error (com.dinaa.data.XDataException).
package com.dinaa.data;

import com.dinaa.DinaaException;

public class XDataException extends DinaaException {
	private static final long serialVersionUID = 1L;

	public XDataException(String message) {
		super(message);
	}
}
