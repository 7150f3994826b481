// Stand-in for the lookup-list service's getLocations answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetLocationsResponseGetLocationsResult extends DataSetResult {
	public GetLocationsResponseGetLocationsResult(MessageElement[] _any) {
		super(_any);
	}
}
