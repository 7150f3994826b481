// Stand-in for the PEPi service's answer (com.WelroNex.WS.PEPi.WSResponse): the data, and a message
// that is empty when the call succeeded.
package com.WelroNex.WS.PEPi;

public class WSResponse implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private final String data;
	private final String message;

	public WSResponse(String data, String message) {
		this.data = data;
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}
}
