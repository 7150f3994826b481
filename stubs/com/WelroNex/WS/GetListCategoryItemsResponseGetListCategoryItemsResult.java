// Stand-in for the lookup-list service's getListCategoryItems answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetListCategoryItemsResponseGetListCategoryItemsResult extends DataSetResult {
	public GetListCategoryItemsResponseGetListCategoryItemsResult(MessageElement[] _any) {
		super(_any);
	}
}
