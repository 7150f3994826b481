// Stand-in for the lookup-list service's getStudyReasons answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetStudyReasonsResponseGetStudyReasonsResult extends DataSetResult {
	public GetStudyReasonsResponseGetStudyReasonsResult(MessageElement[] _any) {
		super(_any);
	}
}
