// Stand-in for the host framework's inline script inserter with parameters
// (norbelio.wbd.JavascriptParamCodeInserter).
package norbelio.wbd;

public class JavascriptParamCodeInserter extends JavascriptCodeInserter {

	public JavascriptParamCodeInserter(WbdGenerator generator, WbdWidget instance, String templateName, SnippetParam[] params)
			throws WbdException {
		super(generator, instance, Snippet.SnippetLocation.PRIMITIVE_WIDGET, templateName, params, CodeInsertionPosition.HEADER);
	}
}
