// Stand-in for the host framework's "path found nothing" error (com.dinaa.data.XDataNotFoundException).
package com.dinaa.data;

public class XDataNotFoundException extends XDataException {
	private static final long serialVersionUID = 1L;

	public XDataNotFoundException(String message) {
		super(message);
	}
}
