/*
 * Maps site documents for selection as entity skypepi.portalSiteDocuments. A single level combines
 * portal_site_documents with portal_documents, so each site document row carries the document's
 * title, language, type and language code. The database context comes from the caller's security
 * details through MiscInternal.
 */
package norbelio.skypepi.xpc;

import com.dinaa.data.XData;
import com.dinaa.sql.DatabaseContext;
import com.dinaa.sql.SelectPluggin;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

import norbelio.misc.MiscInternal;

public class PortalSiteDocumentsXpc extends SelectPluggin {
    
    public DatabaseContext getContext(XpcSecurity securityDetails) throws XpcException {
        return MiscInternal.getContextFromSecurity(securityDetails);
    }
    
    public void initialize(XpcSecurity securityDetails, XData inputData) throws XpcException {
        
        mapEntity("skypepi.portalSiteDocuments");
        addLevel("portalSiteDocuments");
        
            mapTable("portal_site_documents", "portalSiteDocuments", null);
            mapColumn("portal_site_document_id", "portalSiteDocumentId", "portalSiteDocumentId", true, false);
            mapColumn("document_id", "documentID", "documentID", true, false);
            mapColumn("site_id", "siteId", "siteId", true, false);
            mapColumn("last_upload_date", "lastUploadDate", "lastUploadDate", false, false);
            mapColumn("editor", "editor", "editor", false, false);
            
            mapTable("portal_documents", "portalDocuments", null);
            // document_id exists in both tables, so this copy is named documentID2, and the join
            // below matches it against documentID from portal_site_documents.
            mapColumn("document_id", "documentID2", "documentID2", true, false);
            mapColumn("title", "title", "title", false, false);
            mapColumn("language", "language", "language", false, false);
            mapColumn("type", "type", "type", false, false);
            mapColumn("language_code", "languageCode", "languageCode", false, false);

            addJoin("portalSiteDocuments", "documentID", "portalDocuments", "documentID2");     
    }
}
