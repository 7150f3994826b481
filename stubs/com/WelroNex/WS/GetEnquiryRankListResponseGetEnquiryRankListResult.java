// Stand-in for the lookup-list service's getEnquiryRankList answer (a DataSet: get_any() holds the schema, then the diffgram).
package com.WelroNex.WS;

import org.apache.axis.message.MessageElement;

public class GetEnquiryRankListResponseGetEnquiryRankListResult extends DataSetResult {
	public GetEnquiryRankListResponseGetEnquiryRankListResult(MessageElement[] _any) {
		super(_any);
	}
}
