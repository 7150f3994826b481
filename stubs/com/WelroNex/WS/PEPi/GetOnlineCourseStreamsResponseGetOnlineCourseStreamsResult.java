// Stand-in for the PEPi service's getOnlineCourseStreams answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS.PEPi;

import org.apache.axis.message.MessageElement;

public class GetOnlineCourseStreamsResponseGetOnlineCourseStreamsResult extends com.WelroNex.WS.DataSetResult {
	public GetOnlineCourseStreamsResponseGetOnlineCourseStreamsResult(MessageElement[] _any) {
		super(_any);
	}
}
