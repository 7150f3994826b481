// Stand-in for the host framework's JSP import inserter (norbelio.wbd.PageImportCodeInserter): pages
// here are not compiled, so the import adds nothing to the page.
package norbelio.wbd;

public class PageImportCodeInserter extends CodeInserter {
	private final String className;

	public PageImportCodeInserter(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}
}
