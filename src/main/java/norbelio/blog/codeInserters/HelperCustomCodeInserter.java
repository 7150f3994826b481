/*
 * Builds Java source text that constructs a production helper, runs its pre-fetch step and casts
 * it to a class the caller names. It then wraps that text in a GenericCodeInserter at the
 * PRE_FETCH position. The generated text expects jh, Properties and WbdSession to be available
 * where it is inserted.
 */
package norbelio.blog.codeInserters;

import com.dinaa.data.XData;

import norbelio.wbd.CodeInsertionPosition;
import norbelio.wbd.GenericCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdWidget;

public class HelperCustomCodeInserter {

	public static GenericCodeInserter codeInserter(WbdWidget instance, String className, SnippetParam[] productionHelperParams) {
		
		// A null array counts as no parameters, which makes insertCode pass null to the helper
		// constructor.
		if(productionHelperParams == null){
			productionHelperParams = new SnippetParam[0];
		}
		
		String productionVariableName = WbdProductionHelper.variableName(instance);
		String genericVariableName = variableName(instance);
		String helperVariableName = "metaBlogHelper";
		
		// Construct the code to be inserted.
		String codes = insertCode(productionVariableName, className, productionHelperParams);
		// The cast line always uses the fixed name metaBlogHelper and follows the try block, so if
		// construction threw, it casts the still-null variable.
		codes += className+" "+helperVariableName+" = ("+className+")"+productionVariableName+";"+"\n";
	
		GenericCodeInserter code = new GenericCodeInserter(genericVariableName, CodeInsertionPosition.PRE_FETCH, codes);
		return code;
		
	}

	/**
	 * Example: fullPath "a.b@c" and hashCode 42 give genericInsert_a_b_c_42, since dots and at
	 * signs become underscores.
	 */
	static public String variableName(WbdWidget instance) {
		String name = "genericInsert_"+instance.fullPath()+"_"+instance.hashCode();
		name = name.replaceAll("\\.","_");
		name = name.replaceAll("\\@","_");
		return name;
	}
	

	/**
	 * Insert code to construct the production helper in the java code.
	 *
	 * @param variableName
	 * @param helperClassName
	 * @param productionHelperParams
	 * @return the generated code
	 */
	private static String insertCode(String variableName, String helperClassName, SnippetParam[] productionHelperParams) {
		StringBuffer rh = new StringBuffer();

		rh.append("	WbdProductionHelper "+variableName+" = null;\n");
		rh.append("try {\n");

		if (productionHelperParams == null || productionHelperParams.length==0) {
			rh.append("	"+variableName+" = new "+helperClassName+"(null);\n");
		} else {
			String propertiesVariableName = variableName + "Params";
			rh.append("	Properties "+propertiesVariableName+" = new Properties();\n");
			if (productionHelperParams != null) {
				for (SnippetParam p: productionHelperParams) {
					String name = p.getName();
					String value = p.getValue();
					// Values are HTML-escaped with XData.htmlString unless the parameter reports
					// that it contains tags, then passed through XData.quotedString before they go
					// between the quotes of the generated literal.
					if (!p.containsHtmlTags()) {
						value =  XData.htmlString(value);
					}
					rh.append("	"+propertiesVariableName+".setProperty(\""+name+"\", \""+XData.quotedString(value)+"\");\n");
				}
			}
			rh.append("	"+variableName+" = new "+helperClassName+"("+propertiesVariableName+");\n");
		}
		// Any exception from construction or pre-fetch is caught in the generated code and
		// reported through WbdSession.addError with the helper variable's name.
		rh.append("	"+variableName+".callPreFetch(jh);\n");

		rh.append("} catch (Exception e) {\n");
		rh.append("	WbdSession.addError(jh.getCredentials(), \"Calling preFetch() for production helper "+variableName+"\", e);\n");
		rh.append("}\n\n");
		return rh.toString();
	}
	

	
}
