/*
 * Builds an HTML fragment of course schedules for a "getCourseDetails" request and writes it to
 * the response as text/html. The handler reads a time-of-day choice and up to seven day checkboxes
 * from the request, then loads course stream data filtered by the current date, course id and
 * category for all locations. constructHtml walks each course's streams and keeps those that pass
 * both filters. appendHtml writes each line into the shared tableIntake buffer with tab
 * indentation. The fields lang, onlineCourseStreamData and tableIntake are set for each request
 * and read while rendering, so the translator and the data must be set before constructHtml runs.
 * Any failure is logged and rethrown as a ServletException.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.DinaaException;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.bean.Course;
import norbelio.skypepi.bean.Stream;
import norbelio.skypepi.bean.StreamFee;
import norbelio.skypepi.bean.mgr.OnlineCourseStreamData;
import norbelio.skypepi.util.DateUtil;
import norbelio.wbd.WidgetHelper;

public class CourseDetailsRequestHandler extends PortalBaseRequestHandler {
	
	Logger logger = LoggerFactory.getLogger(CourseDetailsRequestHandler.class);
	
	/**
	 * Loaded in handler for each getCourseDetails request and read only by constructHtml.
	 */
	private OnlineCourseStreamData onlineCourseStreamData;
	/**
	 * Recreated at the start of each constructHtml call and filled only through appendHtml.
	 */
	private StringBuffer tableIntake;
	
	/**
	 * Created for each getCourseDetails request, and every column header label passes through its
	 * getString.
	 */
	private AltLang lang;
	

	@Override
	public boolean handler(UimHelper uh, String obName, String methodName) throws UiModuleException, ServletException, IOException {
		super.handler(uh, obName, methodName);
		logger.debug("CourseDetailsRequestHandler.handler() start...");
		try {
			HttpServletRequest request = uh.getRequest();
			HttpServletResponse response = uh.getResponse();
			// This parameter is camel-cased "subOp", unlike the "subop" parameter read by
			// CountrySettingsRequestHandler.
			String subOp = request.getParameter("subOp");
				
			if ("getCourseDetails".equals(subOp)) {
				//Initialize class for getting the Translation
				lang = new AltLang(request, response, "phinza");
				
				// An empty value turns off the time-of-day filter in constructHtml.
				String timeOfDay = WidgetHelper.getDefaultIfEmpty(request.getParameter("selectTimeDropdown"), "");
				
				Vector<String> days = new Vector<>();
				
				// Reads checkboxDay1 through checkboxDay7 and keeps only the non-empty ones; if
				// only checkboxDay2="Mon" and checkboxDay5="Thu" are set, days is [Mon, Thu].
				for (int ctr = 1 ; ctr < 8 ; ctr++) {			
					String day = request.getParameter("checkboxDay" + ctr);
										
					if (day != null && !day.isEmpty()) {
						days.add(day);
					}				
				}
				
				// The current date is passed as the end-date argument of the filtered lookup.
				String endDate = DateUtil.getCurrentDate();
				String courseID = request.getParameter("courseDetailId");
				String discipline = request.getParameter("courseCategory");
				String location = "All Locations";
				
				// The data must be in place before constructHtml, which reads its courses and the
				// streams for each course.
				onlineCourseStreamData = OnlineCourseStreamData.getOnlineCourseStreamDataFiltered(endDate, courseID, discipline, location, request);

				constructHtml(days, timeOfDay);
				
				response.setContentType("text/html");				
				PrintWriter writer = response.getWriter();
				// The whole fragment is written at once after rendering, then the writer is
				// flushed and closed.
				writer.print(tableIntake.toString());
				writer.flush();
				writer.close();				
			} else if ("bookPlacement".equals(subOp)) {
				request.getParameter("courseId");
			}
		} catch (Exception e) {
			logger.error("CourseDetailsRequestHandler.handler()", e);
			// Any exception is logged and wrapped in a ServletException, and the finally block
			// still logs the end.
			throw new ServletException(e);
		} finally {
			logger.debug("CourseDetailsRequestHandler.handler() end...");
		}
		
		// Every path that completes normally returns false.
		return false;
	}
	
	private void constructHtml(Vector<String> days, String timeOfDay) throws DinaaException {
		tableIntake = new StringBuffer();
		
		List<Course> courses = onlineCourseStreamData.getCourses();		
		
		// An empty course list takes the else branch, which shows "No course found." above a table
		// that has headers but no rows.
		if (courses.size() > 0) {
			appendHtml("<table>", 1);
			
			for (Course course : courses) {
				String id = course.getCourseId();
				
				appendHtml("<tr>", 2);								
				appendHtml("<td>", 2);								
				// Each course gets one outer row holding its own nested schedule table.
				appendHtml("<table class='course-schedule-list-container' cellspacing='0'>", 2);										
				appendHtml("<tr class='list-header'>", 2);									
				appendHtml("<td width='100px' class='table-header color-regular'>" + lang.getString("Location",null,"") + "</td>", 2);										
				appendHtml("<td width='100px' class='table-header color-regular'>" + lang.getString("Start Date",null,"") + "</td>", 2);								
				appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("End Date",null,"") + "</td>", 2);									
				appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("Session Time",null,"") + "</td>", 2);									
				appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("Session Days",null,"") + "</td>", 2);									
				appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("Application Close",null,"") + "</td>", 2);			
				appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("Fee Description",null,"") + "</td>", 2);									
				appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("Fee Amount",null,"") + "</td>", 2);
				appendHtml("</tr>", 2);
				
				int scheduleCnt = 0; 
					
				// Streams are looked up by the course's id in the map from the loaded data.
				List<Stream> streams = onlineCourseStreamData.getStreams().get(id);
				for (Stream stream : streams) {				
					String location = stream.getLocation();
					String startDate = stream.getStartDate();
					String endDate = stream.getEndDate();					
					String sessionTime = stream.getSessionTimes();
					String sessionDays = stream.getSessionDays();
					String applicationClose = stream.getApplicationDeadLine();																	
					
					// The time filter is a substring test; with timeOfDay "Evening", a session
					// time of "Evening 6-9pm" is kept and "Morning" is skipped.
					if (!timeOfDay.isEmpty() && !sessionTime.contains(timeOfDay)) {
						continue;
					}
					
					// keep the stream if it runs on any of the selected days
					boolean hasFilterDays = false;
					
					// A stream is kept if its session days contain any selected day. With no days
					// selected, every stream passes.
					if (days.size() > 0) {
						for (String day : days) {
							if (sessionDays.contains(day)) {
								hasFilterDays = true;
								break;
							}
						}
					} else {
						hasFilterDays = true;
					}									
					
					if (!hasFilterDays) {
						continue;
					}	
						
					String feeDescription = "";
					String feeAmount = "";
					
					List<StreamFee> streamFees = stream.getStreamFees();
					// Only the first fee is shown; a stream with no fees gets blank fee cells.
					if (streamFees.size() > 0) {
						StreamFee streamFee = streamFees.get(0);
						feeDescription = streamFee.getDescription();
						feeAmount = streamFee.getAmount();
					}
						
					scheduleCnt++;
						
					// The counter counts only kept streams, so stripes alternate over visible
					// rows: the first is list-odd-item and the second list-even-item.
					String classTag = (scheduleCnt % 2 == 0) ? "list-even-item" : "list-odd-item";
					
					appendHtml("<tr class='" + classTag + "'>", 2);											
					appendHtml("<td class='table-data color-regular'>" + location + "</td>", 2);									
					appendHtml("<td class='table-data color-regular'>" + startDate + "</td>", 2);								
					appendHtml("<td class='table-data color-regular'>" + endDate + "</td>", 2);									
					appendHtml("<td class='table-data color-regular'>" + sessionTime + "</td>", 2);									
					appendHtml("<td class='table-data color-regular'>" + sessionDays + "</td>", 2);									
					appendHtml("<td class='table-data color-regular'>" + applicationClose + "</td>", 2);			
					appendHtml("<td class='table-data color-regular'>" + feeDescription + "</td>", 2);									
					appendHtml("<td class='table-data color-regular'>" + feeAmount + "</td>", 2);									
					appendHtml("</tr>", 2);							
				}
				
				// Closes the course's nested table and outer row, then adds a spacer, a separator
				// and a second spacer row before the next course.
				appendHtml("</table>", 2);
				appendHtml("</td>", 2);
				appendHtml("</tr>", 2);
				
				appendHtml("<tr>", 2);									
				appendHtml("<td height='10'></td>", 2);							
				appendHtml("</tr>", 2);
				
				appendHtml("<tr class='line-separator'>", 2);									
				appendHtml("<td></td>", 2);							
				appendHtml("</tr>", 2);
				
				appendHtml("<tr>", 2);									
				appendHtml("<td height='5'></td>", 2);							
				appendHtml("</tr>", 2);
			}
			
			appendHtml("</table>", 1);
		} else {
			
			appendHtml("<table>", 1);										
			appendHtml("<tr>", 2);															
			appendHtml("<td width='850px' align='left'><span class='regular-link-underline-light-blue'><a href='javascript:'><b class='body-text'>No course found.</b></a></span></td>", 3);							
			appendHtml("</tr>", 2);							
			appendHtml("<tr>", 2);						
			appendHtml("<td class='body-text color-regular'>", 2);	
			appendHtml("", 2);
			appendHtml("</td>", 2);						
			appendHtml("</tr>", 2);																	
			appendHtml("<tr>", 2);															
			appendHtml("<td align='left'>", 2);
			appendHtml("</td>", 2);								
			appendHtml("</tr>", 2);
			
			appendHtml("<tr>", 2);									
			appendHtml("<td height='5'></td>", 2);							
			appendHtml("</tr>", 2);
			
			appendHtml("<tr>", 2);									
			appendHtml("<td>", 2);
			appendHtml("<table class='course-schedule-list-container' cellspacing='0'>", 2);										
			appendHtml("<tr class='list-header'>", 2);									
			appendHtml("<td width='100px' class='table-header color-regular'>" + lang.getString("Location",null,"") + "</td>", 2);										
			appendHtml("<td width='100px' class='table-header color-regular'>" + lang.getString("Start Date",null,"") + "</td>", 2);								
			appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("End Date",null,"") + "</td>", 2);									
			appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("Session Time",null,"") + "</td>", 2);									
			appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("Session Days",null,"") + "</td>", 2);									
			appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("Application Close",null,"") + "</td>", 2);			
			appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("Fee Description",null,"") + "</td>", 2);									
			appendHtml("<td width='120px' class='table-header color-regular'>" + lang.getString("Fee Amount",null,"") + "</td>", 2);
			appendHtml("</tr>", 2);
			appendHtml("</table>", 2);
			appendHtml("</td>", 2);
			appendHtml("</tr>", 2);
			
			appendHtml("<tr>", 2);									
			appendHtml("<td height='10'></td>", 2);							
			appendHtml("</tr>", 2);
			
			appendHtml("<tr class='line-separator'>", 2);									
			appendHtml("<td></td>", 2);							
			appendHtml("</tr>", 2);
			
			appendHtml("<tr>", 2);									
			appendHtml("<td height='5'></td>", 2);							
			appendHtml("</tr>", 2);
			
			appendHtml("</table>", 1);
		}
	}
	
	/**
	 * Writes level tabs, then the html, then a newline; appendHtml("<tr>", 2) adds "\t\t<tr>\n".
	 * The indentation only affects the layout of the source text.
	 */
	private void appendHtml(String html, int level) {
		for (int i = 1 ; i <= level ; i++) {
			tableIntake.append("\t");
		}
		
		tableIntake.append(html).append("\n");
	}
	
}
