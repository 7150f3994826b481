// Stand-in for the host framework's JSP import inserter (norbelio.wbd.PageImportCodeInserter): pages
// here are not compiled, so the import adds nothing to the page.
package norbelio.wbd;

public class PageImportCodeInserter extends CodeInserter {

	public PageImportCodeInserter(String className) {
	}
}
