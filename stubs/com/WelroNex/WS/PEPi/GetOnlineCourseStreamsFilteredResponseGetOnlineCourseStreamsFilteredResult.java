// Stand-in for the PEPi service's getOnlineCourseStreamsFiltered answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS.PEPi;

import org.apache.axis.message.MessageElement;

public class GetOnlineCourseStreamsFilteredResponseGetOnlineCourseStreamsFilteredResult extends com.WelroNex.WS.DataSetResult {
	public GetOnlineCourseStreamsFilteredResponseGetOnlineCourseStreamsFilteredResult(MessageElement[] _any) {
		super(_any);
	}
}
