// Stand-in for the host framework's snippet parameter (norbelio.wbd.SnippetParam): a name and value that
// fill %%name%% in a static snippet and are handed to a production helper and its snippet JSP.
package norbelio.wbd;

public class SnippetParam {
	private final String name;
	private final String value;

	public SnippetParam(String name, String value) {
		this.name = name;
		this.value = value == null ? "" : value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean containsHtmlTags() {
		return value.matches("(?s).*<[a-zA-Z/!][^>]*>.*");
	}
}
