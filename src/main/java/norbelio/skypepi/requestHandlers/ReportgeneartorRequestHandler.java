/*
 * Builds a timetable or attendance report as HTML, wraps it in a styled page headed by the
 * signed-on person's name, and writes it as a PDF under the directory configured as
 * designerGenerateDirectory. A request goes through handler to generateTimeTable, which builds the
 * table from helper data selected by a request parameter and passes it to convertHtmlToPdf.
 * generateAttenanceAndRecord follows the same path for attendance. convertHtmlToPdf prepends the
 * stylesheet and name heading, then saveReceiptToFile cleans the markup into a W3C DOM with
 * HtmlCleaner before FileUtil renders it. Each generator returns a /ttsvr-prefixed path built from
 * the same relative file name it wrote to.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.misc.AltLang;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.w3c.dom.Document;

import norbelio.repository.NorbeLio;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.productionHelpers.AttendanceProductionHelper;
import norbelio.skypepi.productionHelpers.TimetableProductionhelper;
import norbelio.skypepi.util.BcCache;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.FileUtil;
import norbelio.skypepi.util.WebUtil;

public class ReportgeneartorRequestHandler extends PortalBaseRequestHandler {
	
	
	
	/**
	 * Returns false after every request, whether or not generation succeeded. Any exception raised
	 * while building or writing the report is printed and swallowed, so the request itself does
	 * not fail. Only the timetable report is produced on this path.
	 */
	@SuppressWarnings("static-access")
	public boolean handler(UimHelper uh, String wid, String act) throws UiModuleException, ServletException, IOException {
		// we have to call the super class on every request
		super.handler(uh, wid, act);

		try {
			 
			HttpServletRequest request = uh.getRequest();
			HttpServletResponse response = uh.getResponse();
			// The timetable rows are chosen by the streamId request parameter; see
			// contructTimetable.
			generateTimeTable(request, response);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	
	/**
	 * The file is named with the current time in milliseconds. For example, 1000 gives
	 * <designerGenerateDirectory>/documents/timetable_1000.pdf on disk and
	 * /ttsvr/documents/timetable_1000.pdf as the return value. The path is returned even if
	 * conversion failed, because convertHtmlToPdf swallows its own errors.
	 */
	public static String generateTimeTable(HttpServletRequest request, HttpServletResponse response) {
		String generatePath = NorbeLio.getConfigParameter("designerGenerateDirectory");
		String filePath = "/documents/timetable_" + System.currentTimeMillis() + ".pdf";
		String html = contructTimetable(request, response, "", null);
		convertHtmlToPdf(html, generatePath + filePath, response, request);
		return "/ttsvr" + filePath;
	}
	
    /**
     * Follows the same flow as generateTimeTable, but for the attendance table of the enrolment
     * named by the enrolmentId request parameter, and uses an attendance_ file prefix.
     */
    public static String generateAttenanceAndRecord(HttpServletRequest request, HttpServletResponse response) {
    	String generatePath = NorbeLio.getConfigParameter("designerGenerateDirectory");
		String filePath = "/documents/attendance_" + System.currentTimeMillis() + ".pdf";
		String html = contructAttendanceAndRecord(request, response, "", null);
		convertHtmlToPdf(html, generatePath + filePath, response, request);
		return "/ttsvr" + filePath;
	}
	
	/**
	 * Loads the person whose id is the session's sign-on id, using 0 when the session has no such
	 * attribute, and returns that person's full name for the report heading.
	 */
	private static String getFullName(HttpServletRequest request){
		FetchPerson person = new FetchPerson();
		person.fetchPerson(WebUtil.getAttributes(request,
				DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID,
				Integer.valueOf(0)).intValue(), "", request);
		return person.getFullName();
	}
	
	/**
	 * Wraps the table fragment in a complete HTML page, then saves it as a PDF at filePath. A
	 * failure at any step, including the name lookup, is printed and ignored, so no file may exist
	 * at filePath afterwards.
	 */
	private static void convertHtmlToPdf(String html, String filePath,HttpServletResponse response, HttpServletRequest request){
		
		try {
			
			String name = getFullName(request);
			
			// All styles are embedded inline because the PDF is rendered from this string alone,
			// with no linked stylesheet. They cover the portalTable, grey, white and blue classes
			// that both table builders emit. The span after the style block places the user's name
			// as a heading above the table.
			String cssStyle = "<html><head><style type=\"text/css\">"+
			".portalTable {\n"+
					"	 font-family: \"HelveticaNeue-Light\",\"Helvetica Neue Light\",\"Helvetica Neue\",Arial;\n"+
					"  font-weight: 300;\n"+
					"  border:1px solid #cccccc;\n"+
					"}\n"+
					"\n"+
					".portalTable .table {\n"+
					"  width: 100%;\n"+
					"}\n"+
					"\n"+
					".portalTable .table.bordered th, .portalTable .table.bordered td {\n"+
					"  border-left:1px solid #cccccc;\n"+
					"  border-bottom:1px solid #cccccc;\n"+
					"}\n"+
					"\n"+
					".portalTable .table.bordered th:first-child, .portalTable .table.bordered td:first-child {\n"+
					"  border-left: none;\n"+
					"}\n"+
					"\n"+
					".portalTable .table.bordered th{ \n"+
					"   padding: 10px;\n"+
					"}\n"+
					"\n"+
					"\n"+
					"\n"+
					".portalTable th {\n"+
					"	background-color: #00a3e4;\n"+
					"	font-size:18px;\n"+
					"	padding:14px;\n"+
					"	color:#ffffff;\n"+
					"/*	text-align:left; */\n"+
					"	font-family: \"HelveticaNeue-Light\",\"Helvetica Neue Light\",\"Helvetica Neue\",Arial;\n"+
					"  font-weight: 300;\n"+
					"}\n"+
					"\n"+
					"\n"+
					".portalTable td {\n"+
					"	font-size:14px;\n"+
					"	padding:10px 14px 10px 14px;\n"+
					"	color:#787878;	\n"+
					"}\n"+
					"\n"+
					".portalTable td.left, .portalTable th.left {\n"+
					"	text-align: left;\n"+
					"}\n"+
					"\n"+
					".portalTable td.right, .portalTable th.right {\n"+
					"	text-align: right;\n"+
					"}\n"+
					"\n"+
					".portalTable .white td {\n"+
					"	background-color:#ffffff;\n"+
					"}\n"+
					"\n"+
					".portalTable .blue td {\n"+
					"	background-color:#e0f4fc;\n"+
					"}\n"+
					"\n"+
					".portalTable .grey td {\n"+
					"	/*background-color:#f3f3f3;*/\n"+
					"    background-color: #dedede;\n"+
					"	padding:14px;\n"+
					"}\n"+
					"\n"+
					".portalTable .plus {\n"+
					"	height:45px;\n"+
					"	width:45px;\n"+
					"	background-color:#00a3e4;\n"+
					"	font-weight:bold;\n"+
					"	font-size:18px;\n"+
					"	color:#ffffff;\n"+
					"}\n"+
					"\n"+
					".portalTable .indicator {\n"+
					"	font-style:italic;\n"+
					"	margin-right:10px;\n"+
					"}\n"+
					"\n"+
					".portalTable .btnLabel {\n"+
					"	padding-right:15px;\n"+
					"}\n"+
					"\n"+
					".portalTable .btnContainer {\n"+
					"	border-top:1px solid #cccccc;\n"+
					"  padding:0;\n"+
					"}\n"+
					"\n"+
					".portableTable input.radio { \n"+
					"border-width:0; \n"+
					"}\n"+
					"\n"+
					".portalTable td ul {\n"+
					"	list-style-type: none;\n"+
					"	padding:0;\n"+
					"	margin:0;\n"+
					"}\n"+
					"\n"+
					".portalTable li {\n"+
					"	line-height:30px;\n"+
					"	text-align:center;\n"+
					"}\n"+
					"\n"+
					".portalTable td.paddingRemover {\n"+
					"	padding:0 !important;\n"+
					"}\n"+
					"\n"+
					".portalTable .border-left {\n"+
					"	border-left:1px solid #cccccc;\n"+
					"}\n"+
					"\n"+
					".portalTable .label {\n"+
					"	color:#686868;\n"+
					"}\n"+
					"\n"+
					".portalTable .grey th {\n"+
					"	background-color:#dbdbdb;\n"+
					"	color:#555555;\n"+
					"	font-size:14px;\n"+
					"	font-weight:500;\n"+
					"}\n"+
					"\n"+
					".portalTable .white-border-right {\n"+
					"	background-color:#ffffff !important;\n"+
					"	border-right:1px solid #dbdbdb;\n"+
					"	\n"+
					"}\n"+
					"\n"+
					".portalTable .blue-border-right {\n"+
					"	background-color:#d4f3ff !important;\n"+
					"	border-right:1px solid #dbdbdb;\n"+
					"}\n"+
					"\n"+
					".portalTable .check-box-blue {\n"+
					"	border-top:6px solid #353535;\n"+
					"	border-bottom:6px solid #353535;\n"+
					"}\n"+
					"\n"+
					".portalTable a {\n"+
					"	font-weight:bold;\n"+
					"	color:#00a2e7;\n"+
					"	font-size:14px;\n"+
					"}"+
					".heading {\n"+
					"font-size: 24px;color: #0F71AF;\n"+
					"}</style></head><body><span class=\"color-regular heading color-blue\">" + name + "</span><br><br>";
			
			// The incoming html is only the table fragment; adding the closing tags here completes
			// the document started in cssStyle.
			html = cssStyle+html+"</body></html>";
			saveReceiptToFile(html, filePath);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			 
	}
	
	/**
	 * Cleans loose HTML into a well-formed tree before building the DOM, since tags such as the
	 * unclosed br elements in the heading are not valid XML. FileUtil then renders that DOM to a
	 * PDF at filePath. Exceptions are rethrown unchanged to the caller.
	 */
	public static void saveReceiptToFile(String cleanHtml, String filePath) throws Exception {
		try {
			InputStream  input = parseStringToIS(cleanHtml); 
			
			 HtmlCleaner cleaner = new HtmlCleaner();
			 CleanerProperties props = cleaner.getProperties();
			 // Entities such as &nbsp; are translated into their characters, reserved characters
			 // are not converted to numeric references, and HTML comments are dropped from the
			 // tree.
			 props.setTranslateSpecialEntities(true);
			 props.setTransResCharsToNCR(false);
			 props.setOmitComments(true); 
	         TagNode parentNode = cleaner.clean(input);
	         // Converts the cleaned TagNode tree into a W3C Document, the form FileUtil.htmlToPdf
	         // accepts.
	         DomSerializer doms = new DomSerializer(props, true);   
	         Document xmlDoc = doms.createDOM(parentNode);
	         FileUtil.htmlToPdf(filePath, xmlDoc);
	         
		} catch (Exception e) {
			throw e;
		}
	}
	   
	/**
	 * Returns null for null input. Otherwise trims surrounding whitespace and wraps the UTF-8
	 * bytes in an in-memory stream. If encoding fails, the error is logged and null is returned.
	 */
	public static InputStream parseStringToIS(String xml) {
		if (xml == null) {
			return null;
		}
	 
		xml = xml.trim();
	 
		InputStream in = null;
		try {
			in = new ByteArrayInputStream(xml.getBytes("utf-8"));
		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}
	 
		return in;
	}
	
	/**
	 * Builds the attendance table for one enrolment: a fixed two-row header, then one row per map
	 * from AttendanceProductionHelper in list order. Each row reads the date, day, starting,
	 * ending, room and attended keys.
	 */
	private static String contructAttendanceAndRecord(HttpServletRequest request,
			HttpServletResponse response, String paymentDetailID, AltLang lang) {
		
		// Get the enrollmentId
		String enrollmentId = request.getParameter("enrolmentId");
		
		List<Map<String, String>> attendanceData = AttendanceProductionHelper.getAttendanceData(enrollmentId, request);
		
		String className = "";
		if(attendanceData.size() > 0)
			className = attendanceData.get(0).get("className");
		
		// The HTML
		StringBuffer html = new StringBuffer();
		
		String tmp =  "<div class=\"table-responsive portalTable\">\n" +
					  "	<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"table bordered\">\n" +
					  "		<thead>\n" +
					  "			<tr>\n" +
			          "				<th class=\"left\" colspan=\"6\">Attendance Record</th>\n" +
					  "			</tr>\n" +
					  "			<tr class=\"grey\">\n" +
					  "				<th width=\"10%\">Date</th>\n" +
					  "				<th width=\"10%\">Day</th>\n" +
					  "				<th width=\"10%\">Starting</th>\n" +
					  "				<th width=\"10%\">Ending</th>\n" +
					  "				<th width=\"20%\">Room</th>\n" +
					  "				<th width=\"10%\">Attended</th>\n" +
					  "			</tr>\n" +
					  "		</thead>\n" +
					  "		<tbody id=\"attendance\">\n";
		
		
			 // cnt starts at 1, so odd rows are white and even rows are blue. For example, three
			 // rows give white, blue, white.
			 int cnt = 1;
			 String clazz="";
			 for(Map att : attendanceData) {
				 clazz="white";
					if(cnt % 2==0) {
						clazz="blue";
					}
					
					cnt++;
					 tmp += "			<tr class=\""+clazz+"\">\n" +
						   "				<td class=\"right\">"+att.get("date")+"</td>\n" +
						   "				<td>"+att.get("day")+"</td>\n" +
						   "				<td class=\"right\">"+att.get("starting")+"</td>\n" +
						   "				<td class=\"right\">"+att.get("ending")+"</td>\n" +
						   "				<td>"+att.get("room")+"</td>\n" + 
						   "				<td style=\"text-align: center;\">\n";
					 	// Only the exact string True shows the check image; any other value shows
					 	// the cross. Each image URL is the reportImageUrl property followed by the
					 	// image name.
					 	if(att.get("attended").equals("True")) {
			 					tmp+="					<img src=\"" + BcCache.getProperty("reportImageUrl") + "skypepi.images.portal_i_check.png\">\n";
			 			} else {
			 					tmp+="					<img src=\"" + BcCache.getProperty("reportImageUrl") + "skypepi.images.portal_i_cross.png\">\n";
			 			}				 
					 	tmp+=
						"				</td>\n" +
						"			</tr>\n";
			 	}
			// Closes the tbody, the table and the wrapper div opened in the header string.
			tmp+= 
					 
					"		</tbody>\n" +
					"	</table>\n" +
					"</div>";
					
					html.append(tmp);
				
					
		return	html.toString();
		
	}
	
    /**
     * Builds the timetable for the stream given by the streamId request parameter. The title uses
     * the className of the first row, or an empty name when there are no rows. Each row reads the
     * date, day, starting, ending, room and teacher keys.
     */
    private static String contructTimetable(HttpServletRequest request, HttpServletResponse response, String paymentDetailID, AltLang lang) {
    	
    	// Get the streamId
    	String streamId = request.getParameter("streamId");
    	
    	List<Map<String, String>> timeTableData = TimetableProductionhelper.getTimeTableData(streamId, request);
    	
    	String className = "";
    	if(timeTableData.size() > 0)
    		className = timeTableData.get(0).get("className");
    	
    	// The HTML
        StringBuffer html = new StringBuffer();
        
      	String tmp = 	"<table border='0' cellpadding='0' cellspacing='0' width='100%' align='center' valign='top'>\n" +
      			        "		<tr>\n" +
      			        "			<td align='left' valign='top'>\n" +
      			   		"				<div class=\"table-responsive portalTable\">\n" +
      			   		"					<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"\n" +
      			      	"						class=\"table bordered\">\n" +
      			      	"						<thead>\n" +
      			   		"							<tr>\n" +
      			      	"								<th colspan=\"6\" class=\"left\">Class Timetable - "+className+"</th>\n" +
      			     	"							</tr>\n" +
      			      	"							<tr class=\"grey\">\n" +
      			    	"								<th width=\"10%\" style=\"\">Date</th>\n" + 
      			      	"								<th width=\"10%\">Day</th>\n" +
      			      	"								<th width=\"10%\">Starting</th>\n" +
      			      	"								<th width=\"10%\">Ending</th>\n" +
      			     	"								<th width=\"35%\">Room</th>\n" +
      			     	"								<th width=\"25%\">Teacher</th>\n" +
      			     	"							</tr>\n" +
      			     	"						</thead>\n" +
      			     	"						<tbody id=\"timetable\">\n" ;
      			      		
      			   		// Add timetable rows and columns
      			   		int idx = 0;
      			   		// idx starts at 0, so the striping is the reverse of the attendance table.
      			   		// The first row is blue and the second is white; for example, three rows
      			   		// give blue, white, blue.
      			   		String cls = "";
      					for(Map timeTable : timeTableData)
      					{
      						cls = "white";
      						if(idx % 2 == 0)
      							cls = "blue";
      						
      						idx++;
      				 tmp += "						<tr class=\""+cls+"\">\n" +
      			   		"								<td class=\"right\">"+timeTable.get("date")+"</td>\n" +
      			   		"								<td>"+timeTable.get("day")+"</td>\n" +
      			      	"								<td class=\"right\">"+timeTable.get("starting")+"</td>\n" +
      			    	"								<td class=\"right\">"+timeTable.get("ending")+"</td>\n" +
      			    	"								<td>"+timeTable.get("room")+"</td>\n" +
      			    	"								<td>"+timeTable.get("teacher")+"</td>\n" +
      			      	"							</tr>\n";
      					}   		
      				// Closes the tbody, the inner table, the wrapper div, and the outer layout
      				// table's cell, row and table, in reverse order of opening.
      				tmp += 	"						</tbody>\n" +
      		   				"					</table>\n" +
      				   		"				</div>\n" +
      		   		  		"			</td>\n" +
      		   				"		</tr>\n" +
      		   				"	</table>";
      		   				
      		   				html.append(tmp);
        return html.toString();
    }
 
}
