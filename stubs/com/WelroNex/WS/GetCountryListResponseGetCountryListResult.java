// Stand-in for the lookup-list service's getCountryList answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetCountryListResponseGetCountryListResult extends DataSetResult {
	public GetCountryListResponseGetCountryListResult(MessageElement[] _any) {
		super(_any);
	}
}
