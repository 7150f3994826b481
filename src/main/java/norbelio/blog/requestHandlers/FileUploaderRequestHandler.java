/*
 * Handles admin file requests by reading a "subop" value and calling the public method of that
 * name through reflection. uploadFile copies each uploaded file into a filemap group under a name
 * built from document type, site and language. It then updates or inserts a portalSiteDocuments
 * record and writes an audit entry. deleteFile removes a named file, either through a filemap
 * group or from a local folder, then replies with the blog id. The formUtil field carries the
 * parsed multipart form from handler to uploadFile, so the form must be loaded before uploadFile
 * reads its fields.
 */
package norbelio.blog.requestHandlers;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcLogin;
import com.dinaa.xpc.XpcSecurity;
import com.norbelio.filemap.FileMap;
import com.norbelio.filemap.FilemapException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.log4j.Logger;

import norbelio.misc.TtConfig;
import norbelio.skypepi.util.AuditTrail;
import norbelio.skypepi.util.BcCache;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.StringUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdCache;
import norbelio.wbd.WbdRequestHandler;
import norbelio.wbd.util.MultipartFormUtil;

public class FileUploaderRequestHandler extends WbdRequestHandler{

	private static final Logger logger = Logger.getLogger(FileUploaderRequestHandler.class);
	private static final String BLOG_S3_FOLDER = "";
	HttpServletResponse response= null;
	/**
	 * Parsed multipart form, kept per handler instance so that uploadFile can read the fields that
	 * handler loaded.
	 */
	private MultipartFormUtil formUtil = new MultipartFormUtil();
	
	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException 
	{
		
		String subop = uh.getRequestValue("subop");
		// With no plain request value, the request is parsed as a multipart form and subop is read
		// from its fields; a parse failure is only logged.
		if(subop==null){
			
			try{
				formUtil.loadForm(uh.getRequest());
			} catch (Exception e) {
				logger.error("FileUploaderRequestHandler() - "+e.fillInStackTrace());
			}
			subop = formUtil.getFormFieldValue("subop");
			
		}
		try {
			// subop must name a public method taking one UimHelper, such as uploadFile or
			// deleteFile; any failure, including an unknown name, is logged and handler still
			// returns true.
			this.getClass().getMethod(subop, UimHelper.class).invoke(this,uh);
		} catch (Exception e) {
			logger.error("FileUploaderRequestHandler() - "+e.fillInStackTrace());
		}
			
			
		return true;
	}
	
	public void uploadFile(UimHelper uh) throws Exception {
		try {
			boolean isDocumentUploaded = false; // set true when write is done
			String documentId = formUtil.getFormFieldValue("docId");
			String docType = formUtil.getFormFieldValue("docType");
			String langCode = formUtil.getFormFieldValue("langCode");
			DataBlockUtil.LANGUAGE_TYPE languageCode = DataBlockUtil.LANGUAGE_TYPE.getLanguageType(langCode);
			String languageToDisplay = BcCache.getProperty(languageCode.getPropertyName());
			
			String site = WebUtil.getAttributes(uh.getRequest(), DataBlockUtil.SESSION_VARIABLE.SITE_SERVERNAME, "localhost");
			
			// For docType "terms", site "localhost" and langCode "en" this gives
			// "terms-localhost-en.pdf".
			String fileName = docType + "-" + site + "-" + langCode + ".pdf";
			// Names with separators or ".." are rejected, so the write stays at the group root.
			if (fileName.contains("/") || fileName.contains("\\") || fileName.contains("..")) {
				throw new Exception("Invalid document name: " + fileName);
			}
			
			List<FileItem> items = formUtil.getFileItems();
			// Every item is written to the same fileName; a failing item is logged and the loop
			// goes on, and the flag is set if any item succeeds.
			for (int fcnt = 0; fcnt < items.size(); ++fcnt) {
				FileItem item = items.get(fcnt);
				try{
				// Open original file
					String fileGroup = BcCache.getProperty("staticDocumentFilemapGroup");
					// A missing or empty group throws, which the per-item catch below logs.
					if ( fileGroup == null || fileGroup.equals("") ) {
						throw new FilemapException("staticDocumentFilemapGroup property was not set in skypepi.conf. See filemap implmentation.");
					}
					String filemapPath = BcCache.getProperty("fileMapPath");
					logger.info("filemapPath:" + filemapPath);
					FileMap fileMap = new FileMap(filemapPath);
					byte[] buf = new byte[32768];
					InputStream is = item.getInputStream();
					// The group root is created if needed before the file is opened.
					if (!fileMap.isDirectory(fileGroup, "")) {
						fileMap.mkdirs(fileGroup, "");
					}
					OutputStream osAws = fileMap.openFileForWriting(fileGroup, "/" + fileName, true); 
					// Copies in 32 KB chunks until read returns -1.
					for (;;) {
						int len = is.read(buf);
						if (len < 0) {
							break;
						}
						osAws.write(buf, 0, len);
					}
					// Close failures are ignored, so they never clear the success flag.
					try {
						if (is != null) {
							is.close();
						}
					} catch (Exception e) {
					}
					try {
						if (osAws != null) {
							osAws.close();
						}
					} catch (Exception e) {
					}

					// Set a flag that write is done.
					isDocumentUploaded = true;
					
				} catch (Exception e){
					logger.error("uploadFile() - " + e.fillInStackTrace());
				}
			}
	
			// The database record and response are produced only when at least one item was
			// written.
			if (isDocumentUploaded) {
				String editor = WebUtil.getAttributes(uh.getRequest(), DataBlockUtil.SESSION_VARIABLE.SIGN_ON_USER_NAME, "NorbeLio");
				String siteId = WebUtil.getAttributes(uh.getRequest(), DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
				// Logs in with the internal configured account, not the session user.
				XpcSecurity security = XpcLogin.login("norbelio.admin",TtConfig.getInternalLoginName(),TtConfig.getInternalLoginPassword());
				Xpc xpc = new Xpc(security);
				// select the current site
				xpc.start("phinza.D.portalSiteDocuments","select");
				xpc.attrib("siteId",siteId);
				xpc.attrib("documentId",documentId);
				
				XData data=xpc.run();
				// A fresh Xpc on the same security is used for the write call.
				xpc=new Xpc(security);
				// A "select" root is treated as an existing row and updated by its id; any other
				// root inserts a new row with the same four fields.
				if(data.getRootType().equals("select")){
					xpc.start("phinza.D.portalSiteDocuments","update");
					xpc.attrib("portalSiteDocumentId",data.getText("//portalSiteDocumentId"));
				}else{
					xpc.start("phinza.D.portalSiteDocuments","insert");
				}
				xpc.attrib("lastUploadDate",StringUtil.getSystemDateTimeGMTOffset());
				xpc.attrib("editor",editor);
				xpc.attrib("documentId",documentId);
				xpc.attrib("siteId",siteId);
					
				xpc.run();
			try{
				// An audit failure is only logged and does not stop the response.
				AuditTrail.saveAuditTrail("Static Document Upload-"+docType, WebUtil.getAttributes(uh.getRequest(), DataBlockUtil.SESSION_VARIABLE.SIGN_ON_USER_NAME, ""));
			} catch (DinaaException e){
				logger.error("handler - "+e.fillInStackTrace());
			}
	
			PrintWriter pw =  uh.getResponse().getWriter();
			pw.println("");
			pw.flush();
			pw.close();
			}
		}catch (Exception e) {
			logger.error("uploadFile - " + e.fillInStackTrace());
		} 
	}

	public boolean deleteFile(UimHelper uh){
		// A non-empty assetFilemapName selects filemap deletion; otherwise the local
		// blogUploadFiles folder is used.
		String assetFilemapName = WbdCache.getProperty("assetFilemapName");
		String filePath;
		String imagePath;
		
		HttpServletRequest request = uh.getRequest();
		imagePath = request.getParameter("fileName");
		String blogId = request.getParameter("blogId");
				
		if(assetFilemapName!=null && !assetFilemapName.equals("")){
	
			
			try {
				
				// This reads the filemap config from conf/filemap.xml, unlike uploadFile, which
				// uses the fileMapPath property.
				String filemapPath = TtConfig.findConfigFile("conf", "filemap.xml").getPath();
				FileMap fileMap = new FileMap(filemapPath);
				
				// A null or empty name, or one containing "..", skips deletion.
				if(imagePath!=null && !imagePath.equals("") && !imagePath.contains("..")){
					fileMap.delete(assetFilemapName, imagePath);
				}

			} catch (Exception e) {
				logger.debug("deleteFile - "+e.fillInStackTrace());
			}  
			
		} else {
			
			if(imagePath!=null && !imagePath.equals("") && !imagePath.contains("..")){	
				filePath = WbdCache.getProperty("blogUploadFiles");
				// For a folder "/data/up" and name "a.png" this is "/data/up/a.png" on a Unix
				// separator.
				String path = filePath+File.separator+imagePath;
				File file = new File(path);
				if(file.exists()){	
					file.delete();
				}
			}
			
		}
		
		try {
			// Replies whether or not a file was deleted; a missing blogId becomes "?blogId=null"
			// by string concatenation.
			uh.reply("?blogId=" + blogId);
		} catch (IOException e) {
			logger.error("deleteFile - "+e.fillInStackTrace());
		}
		
		return true;
	}
	
}
