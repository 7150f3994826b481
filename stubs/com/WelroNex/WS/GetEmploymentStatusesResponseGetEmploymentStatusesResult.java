// Stand-in for the lookup-list service's getEmploymentStatuses answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetEmploymentStatusesResponseGetEmploymentStatusesResult extends DataSetResult {
	public GetEmploymentStatusesResponseGetEmploymentStatusesResult(MessageElement[] _any) {
		super(_any);
	}
}
