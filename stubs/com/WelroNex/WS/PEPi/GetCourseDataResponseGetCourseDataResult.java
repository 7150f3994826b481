// Stand-in for the PEPi service's getCourseData answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS.PEPi;

import org.apache.axis.message.MessageElement;

public class GetCourseDataResponseGetCourseDataResult extends com.WelroNex.WS.DataSetResult {
	public GetCourseDataResponseGetCourseDataResult(MessageElement[] _any) {
		super(_any);
	}
}
