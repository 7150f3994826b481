// Stand-in for what the PEPi services' DataSet answers have in common (the generated ...Result types):
// get_any() holds the DataSet's schema, then its diffgram.
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public abstract class DataSetResult {
	private final MessageElement[] _any;

	protected DataSetResult(MessageElement[] _any) {
		this._any = _any;
	}

	public MessageElement[] get_any() {
		return _any;
	}
}
