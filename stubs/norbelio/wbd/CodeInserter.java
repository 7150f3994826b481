// Stand-in for the host framework's code inserter (norbelio.wbd.CodeInserter): something a widget adds
// to the page around its own markup. headerHtml/bottomHtml give what goes into the page head and at
// the end of the body.
package norbelio.wbd;

public abstract class CodeInserter {

	public String headerHtml() {
		return "";
	}

	public String bottomHtml() {
		return "";
	}
}
