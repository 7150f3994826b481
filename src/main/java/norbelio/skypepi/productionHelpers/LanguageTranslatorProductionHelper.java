/*
 * Works out which language the translation page edits and makes sure the main project layer has a
 * strings file for it. preFetch takes the language from the session; if none is stored, it derives
 * one from the site's local language and saves it back to the session. If the layer does not list
 * that language, preFetch copies the template file to a new strings file for it. It then flushes
 * the cache and collects the labels of all the layer's strings. getAlternate reads the language
 * field set by preFetch, so preFetch has to run first.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.repository.DDString;
import norbelio.repository.TProject;
import norbelio.repository.NorbeLio;
import norbelio.skypepi.bean.Language;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.ProjectUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class LanguageTranslatorProductionHelper extends WbdProductionHelper {
    static Logger logger = LoggerFactory.getLogger(LanguageTranslatorProductionHelper.class);

	private Iterator<DDString> dDString;
	private List<String> stringLabels;
	private Iterable<String> languages;
	private String language;

	private static final String STRING_TEMPLATE = "template.res";
	
	public LanguageTranslatorProductionHelper(Properties prop) {
		super(prop);
	}

	@Override
	public XData preFetch(UimData ud) throws Exception {
		HttpServletRequest request = ((JspHelper)ud).getRequest();
		// The empty-string default is what makes a missing session value take the fallback branch
		// below.
		language = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.TRANSLATE_LANG_SELECTED, ""); //User selected language: cn_zh
		if(language.equals("")) {
			Language localLanguage = ProjectUtil.getSiteLocalLanguage(ud);
			language = ProjectUtil.getLanguageStringFileName(request, localLanguage.getLanguageCode(), localLanguage.getLanguageType());
			//	Store this language value into session variable so it wouldn't be lost.
			WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.TRANSLATE_LANG_SELECTED, language);
		}
		TProject layer = NorbeLio.getLayer(NorbeLio.getCurrentWebapp().getMainProject());
		Iterable<String> langList = layer.getLanguages();
		setLanguages(langList);
		
		/* Check whether the selected language file exist. */
		boolean isLangFileExist = false;
		// The match is exact string equality against each name the layer lists, and the loop does
		// not stop at the first match.
		for(String lang : getLanguages()){
			if(lang.equals(language)){
				isLangFileExist = true;
			}
		}
		
		if(!isLangFileExist){
			String languageStringTemplate = layer.configFilename("strings", STRING_TEMPLATE, false);
			String languageDirectory = layer.configDirectory("strings", false);
			// For example, the language "cn_zh" gives the file name strings.core.cn_zh.res inside
			// the layer's strings directory.
			String newLangString = "strings.core."+language+".res"; //	strings.core.cn_zh.res
			File newLangFile = new File(languageDirectory+"/"+newLangString);
			// The language text comes from the session and goes straight into a path. A value
			// containing "../" would resolve outside the strings directory, so it throws here
			// before any stream is opened.
			if (!isInsideDirectory(new File(languageDirectory+"/"), newLangFile)) {
				throw new IOException("Invalid language: " + language);
			}
	        // Both streams are opened outside the try block, so a missing template file or an
	        // unwritable target throws out of preFetch instead of being logged.
	        FileInputStream fis = new FileInputStream(new File(languageStringTemplate));
	        FileOutputStream fos = new FileOutputStream(newLangFile);
	        
	        int BUFFER = 2048;
	        byte data[] = new byte[BUFFER];
	        try {
				BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER);
				int count;
				// The file is copied in chunks of up to 2048 bytes. read returns -1 at end of
				// file, and only count bytes of each chunk are written.
				while((count = fis.read(data, 0, BUFFER)) != -1) {
					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();
				fis.close();
				
			}
	        catch(FileNotFoundException fnfe) {
	        	logger.error("preFetch - "+fnfe.fillInStackTrace());
	        }
	        catch(IOException ioe) {
	        	logger.error("preFetch - "+ioe.fillInStackTrace());
	        }
	        finally{
	        	logger.info("LanguageTranslatorProductionHelper.preFetch() - [end]");
	        }
		}
		

		// We need to reload the languages, for the case that the site might have to load in a new language
		NorbeLio.flushCache();
		Iterable<DDString> strings = layer.getStrings();
		setDDString(strings.iterator());
        setStringLabels(new ArrayList<String>());
        // The labels keep the order in which the layer's strings iterator returns them.
        for(; dDString.hasNext();) {
        	DDString string = dDString.next();
        	getStringLabels().add(string.getString());
        }
		 
		return null;
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison. Adding the trailing
	 * separator keeps a sibling such as "/strings2" from passing as inside "/strings".
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	public String getAlternate(String textLabel) {
		TProject layer = NorbeLio.getLayer(NorbeLio.getCurrentWebapp().getMainProject());
		DDString dd = layer.getString(textLabel);
		return dd.getAlternate(language);
	}

	public Iterator<DDString> getDDString() {
		return dDString;
	}

	public void setDDString(Iterator<DDString> dDString) {
		this.dDString = dDString;
	}

	public List<String> getStringLabels() {
		return stringLabels;
	}

	public void setStringLabels(List<String> stringLabels) {
		this.stringLabels = stringLabels;
	}

	public Iterable<String> getLanguages() {
		return languages;
	}

	public void setLanguages(Iterable<String> languages) {
		this.languages = languages;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
