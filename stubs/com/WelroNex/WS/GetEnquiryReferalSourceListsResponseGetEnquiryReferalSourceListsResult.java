// Stand-in for the lookup-list service's getEnquiryReferalSourceLists answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetEnquiryReferalSourceListsResponseGetEnquiryReferalSourceListsResult extends DataSetResult {
	public GetEnquiryReferalSourceListsResponseGetEnquiryReferalSourceListsResult(MessageElement[] _any) {
		super(_any);
	}
}
