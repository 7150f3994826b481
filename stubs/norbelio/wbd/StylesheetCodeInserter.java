// Stand-in for the host framework's inline stylesheet inserter (norbelio.wbd.StylesheetCodeInserter):
// the widget's stylesheet snippet, inline in the page head.
package norbelio.wbd;

public class StylesheetCodeInserter extends CodeInserter {
	private final String code;

	public StylesheetCodeInserter(WbdGenerator generator, WbdWidget instance, String templateName) throws WbdException {
		this(generator, instance, Snippet.SnippetLocation.PRIMITIVE_WIDGET, templateName, null, CodeInsertionPosition.HEADER);
	}

	public StylesheetCodeInserter(WbdGenerator generator, WbdWidget instance, Snippet.SnippetLocation location, String templateName,
			SnippetParam[] params, CodeInsertionPosition position) throws WbdException {
		this.code = Snippet.file(templateName).isFile() ? Snippet.fill(generator, instance, templateName, params) : "";
	}

	@Override
	public String headerHtml() {
		return code.isEmpty() ? "" : "<style type=\"text/css\">\n" + code + "\n</style>\n";
	}
}
