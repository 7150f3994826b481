// Stand-in for the host framework's inserter of page code (norbelio.wbd.GenericCodeInserter): it holds
// JSP page code for a place in the page. Pages here are not compiled: the page servlet runs only the
// pre-fetch code that builds a production helper, and logs the rest.
package norbelio.wbd;

public class GenericCodeInserter extends CodeInserter {
	private final String name;
	private final CodeInsertionPosition position;
	private final String code;

	public GenericCodeInserter(String name, CodeInsertionPosition position, String code) {
		this.name = name;
		this.position = position;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public CodeInsertionPosition getPosition() {
		return position;
	}

	public String getCode() {
		return code;
	}
}
