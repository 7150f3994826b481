/*
 * Navigates the parent/child tree of Navpoint objects and loads configured files from disk. The
 * tree helpers walk getParent chains upward or iterate getChildren, skipping null children when
 * counting or picking the first child. The file helpers resolve directories through TtConfig.
 * getEntity reads one entity file line by line into a buffer, putting error text in the buffer
 * instead of throwing.
 */
package norbelio.skypepi.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.TtConfig;
import norbelio.repository.RepositoryException;
import norbelio.wbd.Navpoint;

public class WidgetUtil {

	private static final Logger logger = LoggerFactory.getLogger(WidgetUtil.class);

	/**
	 * Returns the first element of parentList that is the child itself or one of its ancestors, or
	 * null when none is.
	 */
	public static Navpoint getParentNavpoint(Iterable<Navpoint> parentList, Navpoint child) {
		for (Navpoint nav : parentList) {
			if (isChildNavpoint(nav, child)) {
				return nav;
			}
		}
		return null;
	}

	public static boolean isChildNavpoint(Navpoint parent, Navpoint child) {
		Navpoint nav = null;
		// The walk starts at child itself, so a navpoint counts as its own child.
		for (nav = child; nav != null; nav = nav.getParent()) {
			if (((Object) nav).equals(parent)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the position among the parent's children. If nav is not found, the result equals the
	 * number of children. A navpoint without a parent throws NullPointerException here.
	 */
	public static int getNavpointIndex(Navpoint nav) {
		if (nav == null) {
			logger.error("getNavpointIndex Navpoint parameter is null");
			return -1;
		}
		Navpoint parentNav = nav.getParent();
		int index = 0;
		for (Navpoint child : parentNav.getChildren()) {
			if (((Object) nav).equals(child)) {
				break;
			}
			index++;
		}

		return index;
	}

	public static int getChildrenCount(Navpoint parent) {
		int childCount = 0;
		for (Navpoint child : parent.getChildren()) {
			if (child != null) {
				++childCount;
			}
		}
		return childCount;
	}
	
	/**
	 * Get first child of specified navpoint
	 * @param parent
	 * @return NavPoint 
	 */
	
	public static Navpoint getFirstChild(Navpoint parent) {
		for (Navpoint child : parent.getChildren()) {
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Returns "" when the "multiLang" directory cannot be resolved.
	 */
	public static String getSearchLocalDir() {
		String templateDir = "";
		try {
			templateDir = TtConfig.cfgLocalDirectory("multiLang");
		} catch (RepositoryException e1) {
			e1.printStackTrace();
		}
		return templateDir;
	}
	
	public static StringBuffer getEntity(String fileName) {
		 StringBuffer entity = new  StringBuffer();
		 String entityFolderPath ="";
	       // A name without "entity" is prefixed, so "x" becomes "entity.phinza.D.x"; a name
	       // already containing it is used as given.
	       if (!fileName.contains("entity")) {
	            fileName = "entity.phinza.D." + fileName;
	       }
	       try {
	    	   entityFolderPath = TtConfig.cfgLocalDirectory("entities");			
		} catch (RepositoryException e) {
			// On a config failure the folder stays "", so the path becomes a separator followed by
			// the file name.
			entity.append("Error encountered: "+e.getMessage());
		}
	       
	       String entityFilePath = entityFolderPath+
	            File.separator+
	            fileName; 
	       File file = new File(entityFilePath);
	       // A missing file leaves the buffer empty or holding only the config error. Each line
	       // read is followed by the platform line separator.
	       if (file.exists()) {
	            BufferedReader reader = null;
	            try {
	                reader = new BufferedReader(new FileReader(entityFilePath));
	                String text = null;
	                while ((text = reader.readLine()) != null) {
	                    entity.append(text).append(System.getProperty("line.separator"));
	                }
	            } catch (FileNotFoundException e) {
	            	entity.append("The filename entered was not found.");
	            } catch (IOException e) {
	            	entity.append("The filename entered was not found.");
	            } finally {
	                try {
	                    if (reader != null) {
	                        reader.close();
	                    }
	                } catch (IOException e) {
	                	entity.append("The filename entered was not found.");
	                }
	            }
	        }
	        return entity;
	}
}
