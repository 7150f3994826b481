package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

/**
 * 
 * This helper class is used to help with the layout & function of the student/parent page and group together all operations that
 * affect the list of students associated with a parent
 */
public class MyStudentListProductionHelper extends WbdProductionHelper {
	private static final String Element = null;
	private XNodes children = null;
	static Logger logger = LoggerFactory.getLogger(MyStudentListProductionHelper.class); //Logger
	private AltLang altLang;

	 /**
     * Constructor
     * 
     * @param prop - properties
     */
    public MyStudentListProductionHelper(Properties prop) {
        super(prop);
    }

    /**
     * PreFetch Function
     * 
     * Retrieves the list of children associated to the parent
     * 
     * @param ud xml model for the view
     * @return null
     * @throws Exception
     */
    public XData preFetch(UimData ud) throws Exception {
    	logger.info("MyStudentListProductionHelper.preFetch() - [start]");
        try {
        	// Get the request
            HttpServletRequest request = ((JspHelper) ud).getRequest();
            
            // Get and save the child list
            XData data = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.CHILDREN, new XData("<noData/>"));
            // With the "<noData/>" fallback this path matches nothing, because that document has
            // no GetParentChildRelations root.
            setChildren(data.getNodes("/GetParentChildRelations/Child"));		
		} catch (Exception e) {
			// On failure children keeps its previous value, which is null on a new instance.
			e.printStackTrace();
			logger.error("preFetch - " + e.fillInStackTrace());
		}
		finally{
			// The end marker is logged whether or not reading the children failed.
			logger.info("MyStudentListProductionHelper.preFetch() - [end]");
		}
		// This is outside the try, so the language is loaded even when reading the children fails.
		setAltLang(WebUtil.getAltLang(ud));
		
		return null;
		
    }

	public XNodes getChildren() {
		return children;
	}

	public void setChildren(XNodes children) {
		this.children = children;
	}

	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}
}
