// Stand-in for the lookup-list service's getAVETMISSPriorEducation answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetAVETMISSPriorEducationResponseGetAVETMISSPriorEducationResult extends DataSetResult {
	public GetAVETMISSPriorEducationResponseGetAVETMISSPriorEducationResult(MessageElement[] _any) {
		super(_any);
	}
}
