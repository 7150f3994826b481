// Stand-in for the host framework's script link inserter (norbelio.wbd.JavascriptLinkInserter).
package norbelio.wbd;

public class JavascriptLinkInserter extends CodeInserter {
	private final String url;

	public JavascriptLinkInserter(String url) {
		this.url = url;
	}

	@Override
	public String headerHtml() {
		return url == null || url.isEmpty() ? "" : "<script type=\"text/javascript\" src=\"" + url + "\"></script>\n";
	}
}
