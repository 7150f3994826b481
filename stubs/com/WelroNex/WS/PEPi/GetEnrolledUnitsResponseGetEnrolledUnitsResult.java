// Stand-in for the PEPi service's getEnrolledUnits answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS.PEPi;

import org.apache.axis.message.MessageElement;

public class GetEnrolledUnitsResponseGetEnrolledUnitsResult extends com.WelroNex.WS.DataSetResult {
	public GetEnrolledUnitsResponseGetEnrolledUnitsResult(MessageElement[] _any) {
		super(_any);
	}
}
