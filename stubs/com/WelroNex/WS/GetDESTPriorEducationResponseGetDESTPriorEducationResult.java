// Stand-in for the lookup-list service's getDESTPriorEducation answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetDESTPriorEducationResponseGetDESTPriorEducationResult extends DataSetResult {
	public GetDESTPriorEducationResponseGetDESTPriorEducationResult(MessageElement[] _any) {
		super(_any);
	}
}
