// Stand-in for the host framework's list of snippet parameters (norbelio.wbd.SnippetParamList).
package norbelio.wbd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SnippetParamList {
	private final List<SnippetParam> params = new ArrayList<SnippetParam>();

	public SnippetParamList(SnippetParam[] params) {
		if (params != null) this.params.addAll(Arrays.asList(params));
	}

	public List<SnippetParam> getParams() {
		return params;
	}
}
