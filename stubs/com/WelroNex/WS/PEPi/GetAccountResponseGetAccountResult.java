// Stand-in for the PEPi service's getAccount answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS.PEPi;

import org.apache.axis.message.MessageElement;

public class GetAccountResponseGetAccountResult extends com.WelroNex.WS.DataSetResult {
	public GetAccountResponseGetAccountResult(MessageElement[] _any) {
		super(_any);
	}
}
