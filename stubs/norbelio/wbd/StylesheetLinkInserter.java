// Stand-in for the host framework's stylesheet link inserter (norbelio.wbd.StylesheetLinkInserter).
package norbelio.wbd;

public class StylesheetLinkInserter extends CodeInserter {
	private final String url;

	public StylesheetLinkInserter(String url) {
		this.url = url;
	}

	@Override
	public String headerHtml() {
		return url == null || url.isEmpty() ? "" : "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + url + "\"/>\n";
	}
}
