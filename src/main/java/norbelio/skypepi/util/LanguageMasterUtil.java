/*
 * Holds the list of languages read once, in the constructor, from languageMaster.txt in the
 * conf-local config location, and answers lookups between language name, code and type by linear
 * search. Each instance keeps its own list, which is never reloaded.
 */
package norbelio.skypepi.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.TtConfig;
import norbelio.skypepi.bean.Language;
import norbelio.skypepi.xpc.GetOnlineCourseStreamsXpc;

public class LanguageMasterUtil 
{
	Logger logger = LoggerFactory.getLogger(GetOnlineCourseStreamsXpc.class);
	
	private Vector<Language> languages = new Vector<Language>();
	
	public LanguageMasterUtil()
	{
		loadLanguagesFromFile();
	}
	
	private void loadLanguagesFromFile() 
	{
		try
		{
			String configFile = TtConfig.cfgFilename("conf-local", "languageMaster.txt");
			File languageFile =  new File(configFile); 
			FileInputStream fis = new FileInputStream(languageFile);
			InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
			BufferedReader buff = new BufferedReader(isr);
			
			boolean isThereData = true;
			
			// Each line: name||code||type; stops at the first empty line
			while(isThereData)
			{
				String line = buff.readLine();
				
				// Reading ends at end of file or at the first empty line, so lines after a blank
				// line are never read.
				if(line == null || line.equals(""))
				{
					break;
				}
				else
				{
					// A line with fewer than three fields throws; the exception is logged at debug
					// level and the languages read before it are kept.
					String[] lineSplit = line.split("\\|\\|");
					Language language = new Language();
					language.setLanguageName(lineSplit[0]);
					language.setLanguageCode(lineSplit[1]);
					language.setLanguageType(lineSplit[2]);
					languages.add(language);
				}
			}
			

			buff.close();
		}
		catch(Exception e)
		{
			logger.debug("Error getting languages from file: "+e.getMessage());
		}		
	}
	
	public String getLanguageName(String languageType)
	{
		String textDisplay = "";
		
		for(Language language : languages)
		{
			// The first language with this type wins; with no match the result is an empty string.
			if(language.getLanguageType().equals(languageType))
			{
				textDisplay = language.getLanguageName();
				break;
			}
		}
		
		return textDisplay;
	}
	
	public String getLanguangeType(String languageCode)
	{
		// Falls back to the English type when no language has this code.
		String langType = DataBlockUtil.LANGUAGE_TYPE.ENGLISH.getLangType();
		
		for(Language language: languages)
		{
			if(language.getLanguageCode().equals(languageCode))
			{
				langType = language.getLanguageType();
				break;
			}
		}
		
		return langType;
		
	}
	
	public Iterable<Language> getLanguages()
	{
		// Returns the internal Vector itself rather than a copy.
		return languages;
	}
	
	public int numLanguages()
	{
		return languages.size();
	}
	
}
