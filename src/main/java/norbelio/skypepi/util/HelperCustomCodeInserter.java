package norbelio.skypepi.util;

import com.dinaa.data.XData;

import norbelio.wbd.CodeInsertionPosition;
import norbelio.wbd.GenericCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdWidget;

/**
 * Generates Java source text that creates a production helper and runs its preFetch step.
 */
public class HelperCustomCodeInserter
{
	public static GenericCodeInserter codeInserter(WbdWidget instance, String className, SnippetParam[] productionHelperParams) {
		// A null parameter array is treated as no parameters.
		if (productionHelperParams == null)
			productionHelperParams = new SnippetParam[0];
		
		String productionVariableName = WbdProductionHelper.variableName(instance);
		String genericVariableName = variableName(instance);
		String helperVariableName = "customHelper";

		// Add the code
		String codes = insertCode(productionVariableName, className, productionHelperParams);
		
		// And initialise to a variable of the correct class
		codes += className+" "+helperVariableName+" = ("+className+")"+productionVariableName+";"+"\n";
		
		// We want to place the code just before fetching starts
		GenericCodeInserter inserter = new GenericCodeInserter(genericVariableName, CodeInsertionPosition.PRE_FETCH, codes);
		return inserter;
	}
	
	public static String variableName(WbdWidget instance) {
		// The hashCode suffix keeps names distinct for widgets that share a path.
		String name = "genericInsert_" + instance.fullPath() + "_" + instance.hashCode();
		name = name.replaceAll("\\.", "_"); 	// path might have . in it if it is inside an array
		name = name.replaceAll("\\@", "_"); 	// attributes are prefixed with @, but that's invalid for variable names
		return name;
	}
	/**
	 * The generated code expects jh in scope and Properties, WbdProductionHelper and WbdSession to
	 * be resolvable where it is inserted.
	 */
	private static String insertCode(String variableName, String helperClassName,  SnippetParam[] productionHelperParams)
	{
		StringBuffer rh = new StringBuffer();
		
		rh.append("\tWbdProductionHelper "+variableName+" = null;\n");
		rh.append("try {\n");
		
		if (productionHelperParams == null || productionHelperParams.length == 0)
		{
			// There are no production helper parameters
			rh.append("\t"+variableName+" = new "+helperClassName+"(null);\n");
		}
		else
		{
			//
			// Create a properties object, and load the properties required by
			// this production helper.
			//
			String propertiesVariableName = variableName+"Params";
			rh.append("\tProperties "+propertiesVariableName+" = new Properties();\n");
			
			if (productionHelperParams != null)
			{
				for (SnippetParam p : productionHelperParams)
				{
					String name = p.getName();
					String value = p.getValue();
					if (p.containsHtmlTags())
					{
						// Leave the HTML unchanged.
					}
					else
					{
						// Escape plain text, e.g. "Amount >" becomes "Amount &gt;".
						value = XData.htmlString(value);
					}
					// Values pass through quotedString, after htmlString unless they contain HTML
					// tags. Names are inserted as they are, so they must not contain quote
					// characters.
					rh.append("\t"+propertiesVariableName+".setProperty(\""+name+"\", \""+XData.quotedString(value)+"\");\n");
				}
			}
			rh.append("\t"+variableName+" = new "+helperClassName+"("+propertiesVariableName+");\n");
		}
		
		rh.append("\t"+variableName+".callPreFetch(jh);\n");
		// Any failure while creating the helper or running preFetch is reported through
		// WbdSession.addError instead of being thrown.
		rh.append("} catch (Exception e) {\n");
		rh.append("\tWbdSession.addError(jh.getCredentials(), \"Calling preFetch() for production helper "+variableName+"\", e);\n");
		rh.append("}\n");
		rh.append("\n");
			
		return rh.toString();
	}
}
