// Stand-in for the lookup-list service's getCitizenshipOptions answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetCitizenshipOptionsResponseGetCitizenshipOptionsResult extends DataSetResult {
	public GetCitizenshipOptionsResponseGetCitizenshipOptionsResult(MessageElement[] _any) {
		super(_any);
	}
}
