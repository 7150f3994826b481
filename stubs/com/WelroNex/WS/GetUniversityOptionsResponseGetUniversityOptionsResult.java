// Stand-in for the lookup-list service's getUniversityOptions answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetUniversityOptionsResponseGetUniversityOptionsResult extends DataSetResult {
	public GetUniversityOptionsResponseGetUniversityOptionsResult(MessageElement[] _any) {
		super(_any);
	}
}
