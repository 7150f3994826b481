package norbelio.wbd.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.Logger;

/**
 *Parses a multipart form upload and provides access to its form fields
 *and uploaded files.
 *Make sure you call loadForm() before attempting to get data out of the form.
 */
public class MultipartFormUtil {
	
	private static final Logger logger = Logger.getLogger(MultipartFormUtil.class);
	
	private Hashtable<String, String> formFields;
	private List<FileItem> attachments;
	
	/**
	 * create uploaded files and associate with input form-fields for further use
	 * @param req
	 * @return true if the request was parsed
	 * @throws ServletException
	 * @throws IOException
	 */
	public boolean loadForm(HttpServletRequest req) throws ServletException, IOException {
		String error = "";
		
		// formFields is reset on every call, but attachments is replaced only after parsing
		// succeeds, so a failed parse leaves the previous list, or null if none was ever loaded.
		formFields = new Hashtable<String, String>();	

		// Create a factory for disk-based file items
		FileItemFactory factory = new DiskFileItemFactory();

		// Create a new file upload handler
		ServletFileUpload upload = new ServletFileUpload(factory);

		// Parse the request
		try {
			List<FileItem> items = upload.parseRequest(req);
			attachments = new ArrayList<FileItem>();
			
		    // Process the uploaded form parts
		    Iterator<FileItem> iter = items.iterator();
		    while (iter.hasNext()) {
		        FileItem item = (FileItem) iter.next();
		        String fieldName = item.getFieldName();

		        if (item.isFormField()) {
		        	// If a field name repeats, the last value wins.
		        	if (fieldName != null)
		        		formFields.put(fieldName, item.getString());
		        } else if (fieldName.length() > 0) {
		        	String filename = item.getName();
					if (!filename.equals("")) {
						attachments.add(item);
					}
				}
		    }
		    return true;
		} catch (FileUploadException e) {
		    error = "Error uploading document: " + e.toString();
		    logger.error(error);
		} catch (Exception e) {
			error = e.toString();
		    logger.error(error);
		}
		return false;
	}
	
	/**
	 * Check if the user has requested cancel in a multi-page process and based on what user cancelled, return value
	 * @param origLst the list of form-input fields
	 * @param key the form field value that signals a cancel
	 * @return true if the submission is a cancel one
	 */
	protected boolean isCancelled(List<FileItem> origLst, String key) {
		// An empty key never means cancel; any form field whose value matches the key, ignoring
		// case, does.
		if (key.equals(""))
			return false;
		Iterator<FileItem> it = origLst.iterator();
		while (it.hasNext()) {
			FileItem item = (FileItem) it.next();
			if (item.isFormField()) {
				if (key.equalsIgnoreCase(item.getString()))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * find a form field where the name is specified
	 * @param fieldName
	 * @return the field value, or null if there is no such field
	 */
	public String getFormFieldValue(String fieldName){
		// formFields is null until loadForm has run, and a Hashtable rejects a null fieldName.
		String fieldValue = formFields.get(fieldName);
		return fieldValue;
	}
	
	/**
	 * Get the files from the form
	 * @return the uploaded files, or null if the form has not been loaded successfully
	 */
	public List<FileItem> getFileItems(){
		return attachments;
	}
	
}
