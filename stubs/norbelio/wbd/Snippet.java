// Stand-in for the host framework's snippet (norbelio.wbd.Snippet): a widget's view file, read from
// WEB-INF/snippets/<name> in the webapp, with %%name%% markers filled from snippet parameters.
package norbelio.wbd;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import norbelio.repository.NorbeLio;

public class Snippet {
	public enum SnippetLocation {
		PRIMITIVE_WIDGET, THEMEABLE
	}

	private String content;

	public Snippet(WbdGenerator generator, WbdWidget instance, SnippetLocation location, String templateName) throws WbdException {
		File file = file(templateName);
		try {
			content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new WbdException("No snippet " + templateName + " (" + file + ")", e);
		}
	}

	/** The file of a snippet, whether or not it exists. */
	public static File file(String templateName) {
		return new File(WbdCache.getWebappDir(), "WEB-INF/snippets/" + templateName);
	}

	public void substituteIncludes(WbdGenerator generator) {
		// Snippets here include no other files.
	}

	public void replaceUrls(WbdGenerator generator, String descriptionForReportingErrors) {
		// URLs in snippets are written as they are served.
	}

	public void replaceSpecialMarkers() {
		content = content.replace("%%webapp%%", NorbeLio.getWebapp());
	}

	public void replaceParameters(WbdGenerator generator, SnippetParamList paramList) {
		for (SnippetParam p : paramList.getParams()) {
			content = content.replace("%%" + p.getName() + "%%", p.getValue());
		}
	}

	public String getContent() {
		return content;
	}

	/** The snippet filled in with the parameters. */
	static String fill(WbdGenerator generator, WbdWidget instance, String templateName, SnippetParam[] params) throws WbdException {
		Snippet snippet = new Snippet(generator, instance, SnippetLocation.PRIMITIVE_WIDGET, templateName);
		snippet.replaceSpecialMarkers();
		snippet.replaceParameters(generator, new SnippetParamList(params));
		return snippet.getContent();
	}
}
