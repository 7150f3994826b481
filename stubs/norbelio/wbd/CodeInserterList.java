// Stand-in for the host framework's list of code inserters of a page (norbelio.wbd.CodeInserterList).
package norbelio.wbd;

import java.util.ArrayList;
import java.util.List;

public class CodeInserterList {
	private final List<CodeInserter> inserters = new ArrayList<CodeInserter>();

	public void add(CodeInserter inserter) {
		inserters.add(inserter);
	}

	public void add(CodeInserter[] list) {
		for (CodeInserter inserter : list) add(inserter);
	}

	public List<CodeInserter> getInserters() {
		return inserters;
	}
}
