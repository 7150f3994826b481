/*
 * Prepares the code-of-conduct page. With target=forum configured, a user whose session shows
 * acceptance is redirected to a navpoint. preFetch then loads the forum link and picks a PDF for
 * the current site and language, falling back to the English document when the file map lacks that
 * file.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.norbelio.filemap.FileMap;

import java.util.Properties;

import norbelio.ecommerce.AutomaticUrlParametersMode;
import norbelio.ecommerce.RoutingUIM;
import norbelio.misc.JspHelper;
import norbelio.skypepi.util.BcCache;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class CodeOfConductProductionHelper extends WbdProductionHelper {
	private AltLang altLang;
	private String forumLink;
	private String target = "";
    private String documentUrl = "";
	public CodeOfConductProductionHelper(Properties prop) {
		super(prop);
		// target is null when the property is absent, which the check in preFetch allows for.
		target = prop.getProperty("target");
	}

	public XData preFetch(UimData ud) throws Exception {
    	altLang = WebUtil.getAltLang(ud);
    	
    	//isCocAccepted
    	String isCocAccepted = WebUtil.getAttributes(((JspHelper)ud).getRequest(), DataBlockUtil.SESSION_VARIABLE.COC_ACCEPTED, "false");
       
    	// The session flag is compared as the string "true". Execution continues after
    	// sendRedirect, so the lookups below still run.
    	if(isCocAccepted.equals("true") && target != null && target.equals("forum")){
    		 String homeUrl = RoutingUIM.navpointUrl(ud.getCredentials(), "skypepi-63", AutomaticUrlParametersMode.NO_AUTOMATIC_URL_PARAMETERS);	 
    		 ((JspHelper)ud).getResponse().sendRedirect(homeUrl);
    	}
    	
    	forumLink = StudentFunctionsMenuProductionHelper.getSkyForumLink(ud);
    	
    	String site = BcCache.getProperty("currentSite");
    	String lang = altLang.getCurrentLangCode();
    	String fileGroup = BcCache.getProperty("staticDocumentFilemapGroup");
    	String filemapPath = BcCache.getProperty("fileMapPath");
    	
    	// With site x and language en, this gives /ttsvr/skypepi/documents/CodeOfConduct-x-en.pdf,
    	// and the same file name is checked in the file map group below.
    	documentUrl =  "/ttsvr/skypepi/documents/CodeOfConduct-" + site + "-"+ lang + ".pdf";
    	
	    FileMap fileMap = new FileMap(filemapPath);
	    if(!fileMap.isFile(fileGroup, "CodeOfConduct-" + site + "-"+ lang + ".pdf")){
	    	documentUrl = "/ttsvr/skypepi/documents/Code of Conduct - English.pdf";
    	}
		return null;
	}
	
	public AltLang getAltLang() {
		return altLang;
	}
	
	public String getForumLink() {
		return forumLink;
	}

	public void setForumLink(String forumLink) {
		this.forumLink = forumLink;
	}

	public String getDocumentUrl()
    {
        return documentUrl;
    }

    public void setDocumentUrl(String documentUrl)
    {
        this.documentUrl = documentUrl;
    }
}
