/*
 * Loads a per-site table that maps source text to alternate text from the file map.
 * loadAlternativeLanguage reads the file line by line and passes each line to splitEscaped, which
 * splits it on unescaped colons; the first two fields become key and value, and a later line with
 * the same key replaces an earlier one. writeStringToFile writes lines in the same escaped format,
 * adding a third field that loading ignores.
 */
package norbelio.skypepi.altlang;

import com.norbelio.filemap.FileMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.repository.NorbeLio;

public class Translation {
	
static Logger logger = LoggerFactory.getLogger(Translation.class);
	
	public static final String DEFAULT_LANGUAGE = "en_EN";

	/**
	 * Filled in place by loadAlternativeLanguage through getAltLang, which returns this same map.
	 */
	private Map <String, String> altLang = new HashMap<String, String>();
	
	public static Translation loadAlternativeLanguage(String siteName, String languageFile){
		Translation newAlt = new Translation();
		try {
			Map <String, String> altlang = newAlt.getAltLang();
			FileMap filemap = NorbeLio.getFilemap();
			// The resource name is siteName and languageFile joined with no separator, and a null
			// stream leaves the map empty.
			InputStream is = filemap.openForReading("com.skyportal.language", siteName + languageFile);
			if(is != null){
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				String str = "";
				while((str = reader.readLine()) != null){
					if(str.indexOf(":") == -1)
						continue;
					String[] strs = splitEscaped(str);
					// A line whose only colons are escaped gets past the check above but yields
					// one field, so it is dropped here.
					if(strs.length < 2)
						continue;
					altlang.put(strs[0], strs[1]);
				}
			}
			
		} catch (IOException e) {
			// The error is logged and the translation, possibly partly filled, is still returned.
			logger.error("loadAlternativeLanguage - " + e.fillInStackTrace());
		}
		return newAlt;
	}

	/**
	 * A backslash takes the next char literally, except n, which becomes a newline, and a lone
	 * trailing backslash is kept; for example a\:b:c:f splits into a:b, c and f.
	 */
	private static String[] splitEscaped(String str) {
		List<String> fields = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '\\' && i + 1 < str.length()) {
				char n = str.charAt(++i);
				sb.append(n == 'n' ? '\n' : n);
			} else if (c == ':') {
				fields.add(sb.toString());
				sb.setLength(0);
			} else {
				sb.append(c);
			}
		}
		fields.add(sb.toString());
		return fields.toArray(new String[0]);
	}

	/**
	 * @return the altLang
	 */
	public Map <String, String> getAltLang() {
		return altLang;
	}
	
	/**
	 * Writes original, colon, alternate, colon, sourceFile and a newline, with the file name left
	 * unescaped; original x:y, alternate null and sourceFile f give x\:y::f.
	 */
	private void writeStringToFile(OutputStreamWriter pw, String original, String alternate, String sourceFile) throws IOException {
		char[] arr = original.toCharArray();
		for (int i=0; i<arr.length; i++) {
			switch (arr[i]) {
				case '\n':
					pw.write("\\n");
					break;
				case ':':
					pw.write("\\:");
					break;
				case '\\':
					pw.write("\\\\");
					break;
				default:
					pw.write(arr[i]);
					break;
			}
		}
		// Write a separator
		pw.write(":");
		
		//  Write the alternate language
		if (alternate == null) {
			alternate = "";
		}
		
		arr = alternate.toCharArray();
		for (int i=0; i<arr.length; i++) {
			switch(arr[i]) {
				case '\n':
					pw.write("\\n");
					break;
				case ':':
					pw.write("\\:");
					break;
				case '\\':
					pw.write("\\\\");
					break;
				default:
					pw.write(arr[i]);
					break;
			}
		}
		
		//  Write a separator and the source file
		pw.write(':');
		pw.write(sourceFile);
		pw.write("\n");
	}
}
