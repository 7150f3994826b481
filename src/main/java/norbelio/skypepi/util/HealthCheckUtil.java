/*
 * Builds a nested health-check JSON document of the form {project: {service: {attribute: status or
 * {subAttribute: status}}}} through a fixed call order. Sub-attributes collect in a pending object
 * until addAttribute(name) attaches them, attributes collect until addService(name) attaches them,
 * and getJSONString wraps all services under the project name. Every status is stored as a string,
 * with booleans as "1" or "0".
 */
package norbelio.skypepi.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HealthCheckUtil {

    private String projectName;
    /**
     * attribute and subAttribute are pending objects replaced with fresh ones once attached, so
     * later items go to the next attribute or service; items never attached are left out of the
     * output.
     */
    private JSONObject project = new JSONObject();
    private JSONObject service = new JSONObject();
    private JSONObject attribute = new JSONObject();
    private JSONObject subAttribute = new JSONObject();
    
    static Logger logger = LoggerFactory.getLogger(HealthCheckUtil.class); 
    
    public HealthCheckUtil(String projectName)
    {
		this.projectName = projectName;    	
    }
	
	public void addService(String serviceName)
	{
		// Reusing a service name replaces the earlier entry.
		service.put(serviceName, attribute);
		attribute = new JSONObject();
	}
	
	public void addAttribute(String attributeName, String status)
	{
		attribute.put(attributeName, status);
	}
	
	public void addAttribute(String attributeName, int status)
	{
		attribute.put(attributeName, String.valueOf(status));
	}
	
	public void addAttribute(String attributeName, boolean status)
	{
		attribute.put(attributeName, status ? "1" : "0");
	}
	
	public void addAttribute(String attributeName)
	{
		// Attaches the sub-attributes gathered so far as this attribute's value; with none, the
		// value is an empty object.
		attribute.put(attributeName, subAttribute);
		subAttribute = new JSONObject();
	}
	
	public void addSubAttribute(String subAttributeName, String status)
	{
		subAttribute.put(subAttributeName, status);
	}
	
	public void addSubAttribute(String subAttributeName,
		int status)
	{
		subAttribute.put(subAttributeName, String.valueOf(status));
	}

	public void addSubAttribute(String subAttributeName,
		boolean status)
	{
		subAttribute.put(subAttributeName, status ? "1" : "0");
	}

	
	public String getJSONString()
	{
		logger.info("HealthCheckUtil.getJSONString() - [start]");
		
		// service is stored by reference, so calling this again after more addService calls
		// includes them too.
		project.put(projectName, service);
		
		try
		{
			// Reparses the compact org.json text with Gson only to pretty-print it; on failure the
			// compact text is returned instead.
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			JsonParser jp = new JsonParser();
			JsonElement je = jp.parse(project.toString());
			String prettyJsonString = gson.toJson(je);
			return prettyJsonString;
		}
		catch(Exception e)
		{
			logger.error("getJSONString - "+e.fillInStackTrace());			
		}
		finally
		{
			logger.info("HealthCheckUtil.getJSONString() - [end]");			
		}
		return project.toString();
	}

	
	public static void main(String[] args) 
	{
	}
	
}
