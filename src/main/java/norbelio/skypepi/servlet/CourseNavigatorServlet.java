/*
 * Produces an HTML fragment that lists course types as radio-button rows, together with a script
 * that attaches a tooltip to each row. GET is handed to POST, which dispatches on the "operation"
 * parameter, and only "getCourseType" is handled. That handler parses the XML string returned by
 * getCourseTypeData, walks its type nodes, and for each one appends table rows to one buffer and a
 * block of JavaScript to a second buffer. It then writes both as one text/html response, with the
 * table first and the script after it. The other data methods return XML with the same id, name
 * and desc fields under different root and element names.
 */
package norbelio.skypepi.servlet;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static constants; all request data lives in local variables of getCourseType.
 */
public class CourseNavigatorServlet extends HttpServlet {
	
	private static final long serialVersionUID = 1L;
    private static final Logger logger  = LoggerFactory.getLogger(CourseNavigatorServlet.class);
    
	/**
     * @see HttpServlet#HttpServlet()
     */
    public CourseNavigatorServlet() {
        super();
    }
    
	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// GET and POST share one path, so the "operation" parameter works the same in a query
		// string or a form body.
		doPost(request, response);
	}
	
	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			// Matching is exact and case-sensitive; for any operation other than "getCourseType"
			// the servlet writes no body.
			String operation = XData.xmlFmt(request.getParameter("operation"));
			if (operation.equals("getCourseType")) {
				this.getCourseType(request, response);
			}
		} 
		catch (Exception e) {
			// Only the localized message is logged; the stack trace is not recorded.
			logger.error(e.getLocalizedMessage());
		}
	}
	
	private void getCourseType(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Two buffers are filled in the same loop: output holds the visible markup and script
			// holds the per-row tooltip code, so each can be assembled separately and joined in a
			// fixed order at the end.
			StringBuffer output = new StringBuffer();
			StringBuffer script = new StringBuffer();
			
			// The course-type XML is rebuilt and parsed on every call.
			XData courseType = new XData(getCourseTypeData());
			XNodes courseTypeNodes = courseType.getNodes("/*/type");
			
			// Only desc is initialised; id and name are assigned on every pass of the loop before
			// they are used.
			String id, name, desc = null;
			
			output.append("<table cellspacing=\"0\">\n");
			
			courseTypeNodes.first();
			while (courseTypeNodes.next()) {
				// Each pass reads the id, name and desc children of the current type node.
				id = courseTypeNodes.getText("id");
				name = courseTypeNodes.getText("name");
				desc = courseTypeNodes.getText("desc");
				
				// The id links three names: the row id "tooltipCourseType<id>", the radio id
				// "courseType<id>" and the script variable "content<id>"; for id 2 these are
				// tooltipCourseType2, courseType2 and content2. Ids must be unique across types,
				// or two rows would share one element id and one variable.
				output.append("<tr id=\"tooltipCourseType" + id + "\" onmouseover=\"applyHoverBackground('tooltipCourseType" + id + "');\" onmouseout=\"removeHoverBackground('tooltipCourseType" + id + "');\" class=\"list-light-gray-bg\">\n");
				// All radios share the name "courseType", so the browser keeps only one checked;
				// its value is the type id, and clicking it calls the page's getCourseCategory()
				// function.
				output.append("	<td class=\"separator\" align=\"left\"><input value=\"" + id + "\" type=\"radio\" id=\"courseType" + id + "\" name=\"courseType\" onclick=\"getCourseCategory();\"/></td>\n");
				// The name shows in this visible cell and again, in bold, inside the tooltip built
				// below.
				output.append("	<td width=\"400px\" align=\"left\"><span class=\"sublabel-text color-regular\">" + name + "</span></td>\n");
				output.append("</tr>\n");
				// A spanning row after each entry draws the separator line; colspan 2 matches the
				// two cells of the row above.
				output.append("<tr class=\"line-separator\">\n");
				output.append("	<td colspan=\"2\"></td>\n");
				output.append("</tr>\n");
				
				// The tooltip markup is built as a double-quoted JavaScript string, so its inner
				// attributes use single quotes; name and desc must not contain double quotes or
				// line breaks, or the generated script would not parse.
				script.append("var content" + id + " = \"\";\n");
				script.append("content" + id + " += \"<table border='0' cellpadding='0' cellspacing='0' width='100%'>\";\n");
				script.append("content" + id + " += \"	<tr>\";\n");
				script.append("content" + id + " += \"		<td width='400px' class='label-text color-black'><b>" + name + "</b></td>\";\n");
				script.append("content" + id + " += \"	</tr>\";\n");
				script.append("content" + id + " += \"	<tr>\";\n");
				script.append("content" + id + " += \"		<td height='10'></td>\";\n");
				script.append("content" + id + " += \"	</tr>\";\n");
				script.append("content" + id + " += \"	<tr>\";\n");
				// desc appears only in the tooltip, never in the visible table.
				script.append("content" + id + " += \"		<td class='sublabel-text color-black'>" + desc + "</td>\";\n");
				script.append("content" + id + " += \"	</tr>\";\n");
				script.append("content" + id + " += \"	<tr>\";\n");
				script.append("content" + id + " += \"		<td height='20'></td>\";\n");
				script.append("content" + id + " += \"	</tr>\";\n");
				script.append("content" + id + " += \"</table>\";\n");
				// Attaches a jQuery qTip tooltip to the row with the matching id, using the
				// content<id> markup; the tooltip's bottom-left corner is placed at the row's
				// bottom-right corner.
				script.append("$('#tooltipCourseType" + id + "').qtip({\n");
				script.append("content: content" + id + ",\n");
				script.append("style: { \n");
				script.append("background: '#DADADA',\n");
				script.append("border: { width: 1, radius: 8, color: '#DADADA' }\n");
				script.append("},\n");
				script.append("position: { corner: { target: 'bottomRight', tooltip: 'bottomLeft' } },\n");
				// A width of 400 matches the 400px name cell above, so the tooltip is as wide as
				// the list column.
				script.append("width: 400\n");
				script.append("});\n");
			}
			
			output.append("</table>\n");
			// The script follows the closing table tag, so every row id it looks up already exists
			// in the markup when it runs.
			output.append("<script type=\"text/javascript\">\n");
			output.append("alert('WORKING');\n");
			output.append(script.toString());
			output.append("</script>\n");
			
			ServletOutputStream out = response.getOutputStream();
			// The content type is set before any data is written, so it still applies to the
			// response.
			response.setContentType("text/html");
			out.println(output.toString());
			out.close();
		}
		catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns four category records as XML under a courseCategories root, each record holding id,
	 * name and desc, the same fields the type loop reads.
	 */
	private String getCourseCategoriesData() {
		StringBuffer data = new StringBuffer();
		data.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
		data.append("<courseCategories>\n");
		data.append("  <category><id>1</id><name>Business skills development</name><desc>Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum.</desc></category>\n");
		data.append("  <category><id>2</id><name>English for Adults</name><desc>Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum.</desc></category>\n");
		data.append("  <category><id>3</id><name>English for young learners</name><desc>Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum.</desc></category>\n");
		data.append("  <category><id>4</id><name>Exam preparation</name><desc>Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum.</desc></category>\n");
		data.append("</courseCategories>\n");
		return data.toString();
	}
	
	private String getCourseTypeData() {
		StringBuffer data = new StringBuffer();
		data.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
		data.append("<courseType>\n");
		data.append("  <type><id>1</id><name>GEPT Exam Practice Course (Grade 7 - 12)</name><desc>Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum.</desc></type>\n");
		data.append("  <type><id>2</id><name>Kids English Courses</name><desc>Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum.</desc></type>\n");
		data.append("  <type><id>3</id><name>Teens English Courses</name><desc>Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum.</desc></type>\n");
		data.append("</courseType>\n");
		return data.toString();
	}
	
	/**
	 * Returns three intake records under a courseIntake root, each with the same id, name and desc
	 * fields.
	 */
	private String getCourseIntakesData() {
		StringBuffer data = new StringBuffer();
		data.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
		data.append("<courseIntake>\n");
		data.append("  <intake><id>1</id><name>Teens</name><desc>These courses are for teenagers aged 13-16 years and are designed to help your child develop their writing and grammar skills. We offer courses for children aged 9-12 years (Kids).</desc></intake>\n");
		data.append("  <intake><id>2</id><name>Teens Grammar and Writing (Mid/High)</name><desc>These courses are for teenagers aged 13-16 years and are designed to help your child develop their writing and grammar skills. We offer courses for children aged 9-12 years (Kids).</desc></intake>\n");
		data.append("  <intake><id>3</id><name>Children</name><desc>These courses are for teenagers aged 13-16 years and are designed to help your child develop their writing and grammar skills. We offer courses for children aged 9-12 years (Kids).</desc></intake>\n");
		data.append("</courseIntake>\n");
		return data.toString();
	}
}
