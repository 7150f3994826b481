// Stand-in for the lookup-list service's getNationalityOptions answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetNationalityOptionsResponseGetNationalityOptionsResult extends DataSetResult {
	public GetNationalityOptionsResponseGetNationalityOptionsResult(MessageElement[] _any) {
		super(_any);
	}
}
