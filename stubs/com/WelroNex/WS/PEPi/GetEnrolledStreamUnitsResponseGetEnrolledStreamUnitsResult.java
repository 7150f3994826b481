// Stand-in for the PEPi service's getEnrolledStreamUnits answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS.PEPi;

import org.apache.axis.message.MessageElement;

public class GetEnrolledStreamUnitsResponseGetEnrolledStreamUnitsResult extends com.WelroNex.WS.DataSetResult {
	public GetEnrolledStreamUnitsResponseGetEnrolledStreamUnitsResult(MessageElement[] _any) {
		super(_any);
	}
}
