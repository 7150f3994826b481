// Stand-in for the PEPi service's getStudentEnrolments answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS.PEPi;

import org.apache.axis.message.MessageElement;

public class GetStudentEnrolmentsResponseGetStudentEnrolmentsResult extends com.WelroNex.WS.DataSetResult {
	public GetStudentEnrolmentsResponseGetStudentEnrolmentsResult(MessageElement[] _any) {
		super(_any);
	}
}
