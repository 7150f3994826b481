// Stand-in for the lookup-list service's getDistinctStudyModes answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetDistinctStudyModesResponseGetDistinctStudyModesResult extends DataSetResult {
	public GetDistinctStudyModesResponseGetDistinctStudyModesResult(MessageElement[] _any) {
		super(_any);
	}
}
