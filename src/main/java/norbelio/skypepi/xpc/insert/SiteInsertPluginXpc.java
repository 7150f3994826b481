/*
 * Inserts a site row through XPC and returns the highest site_id. runMethod finds a public method
 * of this class named by the request's method attribute and invokes it reflectively. insert maps
 * each child element of the request to an attribute of a phinza.D.site insert call, then queries
 * MAX(site_id). Any failure is logged and yields null.
 */
package norbelio.skypepi.xpc.insert;

import java.lang.reflect.Method;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import norbelio.wbd.util.PublicUtil;

public class SiteInsertPluginXpc implements XpcMethod{
	Logger logger = LoggerFactory.getLogger(SiteInsertPluginXpc.class);
	public XData runMethod(XpcSecurity securityDetails,Element inputData) throws DinaaException {
		String methodName = inputData.getAttribute("method");
		XData result = null;
		try{
			if(methodName == null){
				throw new DinaaException("Parameter method is null.");
			}
			// Matches only public methods taking (XpcSecurity, Element); a missing one throws, is
			// logged below, and null is returned.
			Method method = this.getClass().getMethod(methodName, new Class[] { XpcSecurity.class, Element.class });

			result = (XData)method.invoke(this, new Object[] { securityDetails, inputData });
		}catch(Exception ex){
			logger.error("Error encountered: "+ex.fillInStackTrace());
		}
		return result;
	}

	public XData insert(XpcSecurity crendentials,Element inputData) {
		logger.info("SiteInsert.insert() - [start]");
		XData result = null;
		try{
			XData data = new XData(inputData);

			// Root's child elements, e.g. <r><SITE_NAME>X</SITE_NAME></r> gives the attribute
			// SITE_NAME=X.
			XNodes nodesData = data.getNodes("/*/*");

			String elementTag="";String elementValue="";
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.site","insert");

    	   	nodesData.first();
			while(nodesData.next())
			{
				elementTag = nodesData.getCurrentNodeTag();
				elementValue = nodesData.getCurrentNodeValue();
				xpc.attrib(elementTag, elementValue);
			}
    	   	try{
    	   		result = xpc.run();

    	    }catch(DinaaException dex){
    	    	logger.error("insert - "+dex.fillInStackTrace());
    	    	return null;
    	    }
			// Replaces the insert reply, so the caller receives only the highest site_id.
			String SQL = "SELECT MAX(site_id) AS site_id FROM site;";
	    	xpc = PublicUtil.getXpc();
			xpc.start("phinza.V.GenericSql","query");
			xpc.attrib("sql", SQL);
    		result = xpc.run();
		}catch(Exception ex){
			logger.error("insert - "+ex.fillInStackTrace());
		}finally{
			logger.info("SiteInsert.insert() - [end]");
		}
		return result;
	}

}
