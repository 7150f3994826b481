/*
 * Loads the documents linked to the current site into a list of Document rows for the page to
 * render. preFetch reads the site ID from the session and queries that site's documents; when none
 * are linked, it links every portal document to the site and queries again. getDocuments returns
 * only what the last preFetch loaded, while getLanguage and getSite read BcCache directly.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.BcCache;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.StringUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class StaticDocumentsProductionHelper extends WbdProductionHelper {
	/**
	 * Replaced with a new list on each preFetch once the site ID is read, and stays null until
	 * then. If a later step fails, it keeps the rows added so far.
	 */
	private List<Document> documents;
	private AltLang altLang;
	
	/**
	 * One row of the site-documents query. preFetch fills every field through the setters with the
	 * text read from that row.
	 */
	public class Document {
		
		private String documentId;	
		private String title;
		private String language;
		private String uploadDate;
		private String editor;
		private String fileName;
		private String type;
		private String langCode;
		
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getLanguage() {
			return language;
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		public String getUploadDate() {
			return uploadDate;
		}

		public void setUploadDate(String uploadDate) {
			this.uploadDate = uploadDate;
		}

		public String getEditor() {
			return editor;
		}

		public void setEditor(String editor) {
			this.editor = editor;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getLangCode() {
			return langCode;
		}

		public void setLangCode(String langCode) {
			this.langCode = langCode;
		}

		public String getDocumentId() {
			return documentId;
		}

		public void setDocumentId(String documentId) {
			this.documentId = documentId;
		}
	}

	static Logger logger = LoggerFactory.getLogger(StaticDocumentsProductionHelper.class);

	/**
	 *	Constructor.
	 */
	public StaticDocumentsProductionHelper(Properties prop) {
		super(prop);
	}


	/**
	 * Always returns null, and the results are kept in the documents and altLang fields. Any
	 * exception is logged and not rethrown, so the page still renders with whatever was loaded.
	 */
	@Override
	public XData preFetch(UimData ud) throws Exception {
		logger.info("StaticDocumentsProductionHelper.preFetch() - [start]");
		try {
			this.setAltLang(WebUtil.getAltLang( ud ));
			HttpServletRequest request = ((JspHelper)ud).getRequest();
			// Falls back to site "0" when the session holds no site ID.
			String siteId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");
			documents = new ArrayList<StaticDocumentsProductionHelper.Document>();
			Xpc xpc = ud.getXpc();
			xpc.start("skypepi.portalSiteDocuments", "select");
			xpc.attrib("siteId", siteId);
			XData data = xpc.run();
			XNodes nodes = data.getNodes("/select/portalSiteDocuments");
			
			// No documents linked to this site yet: link every portal document, then reload
			if(nodes.getNumNodes() <= 0) {
				String portalDocumentId = "";
				xpc = ud.getXpc();
				xpc.start("phinza.D.portalDocuments", "select");
				data = xpc.run();
				nodes = data.getNodes("/select/portalDocuments");
				// Each insert has its own try, so a failing link is logged and the loop goes on
				// with the next portal document.
				for(nodes.first(); nodes.next();){

					portalDocumentId = nodes.getText("documentId");
					xpc = ud.getXpc();
					try {
						xpc.start("phinza.D.portalSiteDocuments", "insert");
						xpc.attrib("siteId", siteId);
						xpc.attrib("documentId", portalDocumentId);
						xpc.run();
					}catch(Exception e) {
						logger.error("preFetch - " + e.fillInStackTrace());
					}
				}
				
				// Queries again so the links just inserted are read into nodes for the loop below.
				xpc = ud.getXpc();
				xpc.start("skypepi.portalSiteDocuments", "select");
				xpc.attrib("siteId", siteId);
				data = xpc.run();
				nodes = data.getNodes("/select/portalSiteDocuments");
			}
			
			for(nodes.first(); nodes.next();){
				
				Document doc = new Document();
				doc.setDocumentId(nodes.getText("documentID"));
				doc.setTitle(nodes.getText("title"));
				doc.setLanguage(nodes.getText("language"));
				// The file name is the type, a dash and the language code, plus ".pdf". For
				// example, type "guide" with code "en" gives "guide-en.pdf".
				doc.setFileName(nodes.getText("type") + "-" + nodes.getText("languageCode") + ".pdf");
				doc.setType(nodes.getText("type"));
				doc.setEditor(nodes.getText("editor"));
				// The stored upload time is shifted by the GMT offset before it is turned into the
				// displayed date text.
				doc.setUploadDate(StringUtil.getDate(StringUtil.getAdjustedDateTimeOnGMTOffset(nodes.getText("lastUploadDate"), true)));
				doc.setLangCode(nodes.getText("languageCode"));
				
				documents.add(doc);
			}
		}catch(Exception e) {
			logger.error("preFetch - " + e.fillInStackTrace());
		}finally {
			logger.info("StaticDocumentsProductionHelper.preFetch() - [end]");
		}
		
		return null;
	}
	
	public List<Document> getDocuments() {
		return documents;
	}

	public AltLang getAltLang() {
		return altLang;
	}


	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	/**
	 * Maps the code to a language type and reads that type's property name from BcCache. A missing
	 * property gives an empty string rather than null.
	 */
	public String getLanguage(String langCode) {
		
		DataBlockUtil.LANGUAGE_TYPE languageType = DataBlockUtil.LANGUAGE_TYPE.getLanguageType(langCode);
		String language = BcCache.getProperty(languageType.getPropertyName());
		
		if(language == null) {
			language = "";
		}
		
		return language; 
	}
	
	public String getSite() {
		
		
		return BcCache.getProperty("currentSite");
	}
	 
}
