// Stand-in for the host framework's inline script inserter (norbelio.wbd.JavascriptCodeInserter): the
// widget's script snippet, inline in the page head (or at the end of the body).
package norbelio.wbd;

public class JavascriptCodeInserter extends CodeInserter {
	private final String code;
	private final CodeInsertionPosition position;

	public JavascriptCodeInserter(WbdGenerator generator, WbdWidget instance, String templateName) throws WbdException {
		this(generator, instance, Snippet.SnippetLocation.PRIMITIVE_WIDGET, templateName, null, CodeInsertionPosition.HEADER);
	}

	public JavascriptCodeInserter(WbdGenerator generator, WbdWidget instance, String templateName, CodeInsertionPosition position)
			throws WbdException {
		this(generator, instance, Snippet.SnippetLocation.PRIMITIVE_WIDGET, templateName, null, position);
	}

	public JavascriptCodeInserter(WbdGenerator generator, WbdWidget instance, Snippet.SnippetLocation location, String templateName,
			SnippetParam[] params, CodeInsertionPosition position) throws WbdException {
		this.code = Snippet.file(templateName).isFile() ? Snippet.fill(generator, instance, templateName, params) : "";
		this.position = position;
	}

	private String html() {
		return code.isEmpty() ? "" : "<script type=\"text/javascript\">\n" + code + "\n</script>\n";
	}

	@Override
	public String headerHtml() {
		return position == CodeInsertionPosition.BOTTOM ? "" : html();
	}

	@Override
	public String bottomHtml() {
		return position == CodeInsertionPosition.BOTTOM ? html() : "";
	}
}
