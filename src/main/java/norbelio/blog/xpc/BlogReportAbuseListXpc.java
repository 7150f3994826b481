/*
 * Serves "select" calls on reported-abuse records by turning the caller's search, filter and sort
 * fields into whereClause and orderClause XML. These are passed to the phinza.D.blogReportAbuse
 * select method. runMethod dispatches on the method attribute and select builds and runs the
 * query. isElementName vets the sort column before it becomes an XML element name.
 */
package norbelio.blog.xpc;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XDataException;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

import norbelio.wbd.util.PublicUtil;

public class BlogReportAbuseListXpc implements XpcMethod{
		
	private Object sort;
	private String sortClass;
	private static Logger logger = Logger.getLogger (BlogReportAbuseListXpc.class);
		
	
	public XData runMethod(XpcSecurity credentials, Element elem) throws DinaaException{
		
		String method = elem.getAttribute("method");

		if ("select".equals(method)){

			return select(credentials, elem);
		}
		
		// Any method attribute other than "select" gets no data back.
		return null;
	
	}	

	
	private XData select(XpcSecurity credentials, Element elem) throws XpcException{
				
		XData data = null;
		XData retData = null;	
		Xpc xpc = PublicUtil.getXpc();
		try {
			data = new XData(elem);
			String searchField = data.getText("searchField");
			String txtvalue = data.getText("txtvalue");
			String txtvalue2 = data.getText("txtvalue2");
			String filter = data.getText("filter");
			String columnName = data.getText("fieldName");
			String sorting = data.getText("getSort");
						
			// create the <whereClause> to implement the search/filter
			StringBuffer sb = new StringBuffer();
		
		
			// The call is started before input() adds the where and order clauses, and run() sends
			// them together.
			xpc.start("phinza.D.blogReportAbuse","select");
			
			
			
			if (!"".equals(searchField) && !"".equals(txtvalue)){				
				sb.append("<whereClause>\n");
				sb.append("<expr op='and' returnType='char'>\n");
				// For reportedDate the search becomes an inclusive range, from midnight on the
				// txtvalue day to 23:59:59 on the txtvalue2 day, both reformatted as yyyy-MM-dd
				// HH:mm:ss.
				if (searchField.equals("reportedDate"))
				{
					sb.append("\t<expr op='and' returnType='char'>\n");
					sb.append("\t\t<expr op='ge' returnType='char'>\n");
					sb.append("\t\t\t\t<operand>reportedDate</operand>\n");
					sb.append("\t\t\t\t<operand type='literal'>"+PublicUtil.formatDate(PublicUtil.convertStringFromUIToDateTime(txtvalue+" 00:00:00"), "yyyy-MM-dd HH:mm:ss")+"</operand>\n");								
					sb.append("\t\t</expr>");
					sb.append("\t\t<expr op='le' returnType='char'>\n");
					sb.append("\t\t\t\t<operand>reportedDate</operand>\n");		
					sb.append("\t\t\t\t<operand type='literal'>"+PublicUtil.formatDate(PublicUtil.convertStringFromUIToDateTime(txtvalue2+" 23:59:59"), "yyyy-MM-dd HH:mm:ss")+"</operand>\n");				
					sb.append("\t\t</expr>");
					sb.append("\t</expr>");
				
				}
				else
				{
					// Other fields get a prefix match: a txtvalue of "spam" becomes the literal
					// "spam%", matching any value that starts with spam.
					sb.append("\t\t<expr op='like' returnType='char'><operand>" + XData.xmlFmt(searchField) + 
							"</operand><operand type='literal'>" + XData.xmlFmt(txtvalue) + "%</operand></expr>\n");
				}
				
				// A non-empty filter is added under the same outer and, so only records whose
				// verified value equals it are kept.
				if (!filter.equals("")){
					sb.append("\t\t<expr op='eq' returnType='char'>\n");
					sb.append("\t\t\t\t<operand>verified</operand>\n");			
					sb.append("\t\t\t\t<operand type='literal'>"+XData.xmlFmt(filter)+"</operand>\n");
					sb.append("\t\t</expr>");
				}
				
				sb.append("</expr>");
				sb.append("</whereClause>");
				
				xpc.input(sb);
			
			}else if (!filter.equals("")){
				
				sb.append("<whereClause>\n");
				sb.append("\t\t<expr op='eq' returnType='char'>\n");
				sb.append("\t\t\t\t<operand>verified</operand>\n");			
				sb.append("\t\t\t\t<operand type='literal'>"+XData.xmlFmt(filter)+"</operand>\n");
				sb.append("\t\t</expr>");
				sb.append("</whereClause>");
				
				xpc.input(sb);
				
			}

			// define ascending or descending sorting
			if (!isElementName(columnName)){
				// no sortable column name given
			}
			
			else if ("asc".equals(sorting)){
				xpc.input("<orderClause><"+columnName+" orderType='asc' /></orderClause>");
				
			}
			
			else if ("desc".equals(sorting)){
				
				xpc.input("<orderClause><"+columnName+" orderType='desc' /></orderClause>");
			}
			
			retData = xpc.run();	
		}
		catch (XDataException e) {
			// Parse or call failures are logged and the caller gets null, the same as for an
			// unknown method.
			logger.error("select() " +e.fillInStackTrace());		
			return null;
		}catch (DinaaException e) {
			logger.error("select() " +e.fillInStackTrace());	
			return null;
		}
		
		return retData;
	}
	
	/**
	 * Accepts a name that starts with a letter or underscore and continues with letters, digits,
	 * underscores, hyphens or dots. For example, "reported_Date" passes, "1col" fails at its first
	 * character and "a b" fails at the space.
	 */
	private static boolean isElementName(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		char first = name.charAt(0);
		if (!Character.isLetter(first) && first != '_') {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.') {
				return false;
			}
		}
		return true;
	}
	


	
}
