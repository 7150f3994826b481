/*
 * Serves a filtered course listing as an HTML fragment. handler reads a time-of-day choice, up to
 * seven day checkboxes and a course category, and loads course and stream data for that category
 * with today's date. constructHtml then builds nested tables into the tableIntake buffer through
 * appendHtml, and handler writes that buffer to the response. The two instance fields carry state
 * between these calls, so handler must load onlineCourseStreamData before it calls constructHtml,
 * and constructHtml must finish before the buffer is written.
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
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WidgetHelper;

public class CourseNavigatorRequestHandler extends PortalBaseRequestHandler {
    Logger logger=LoggerFactory.getLogger(CourseNavigatorRequestHandler.class);
	/**
	 * Set by handler on each request and read by constructHtml, which takes the course list from
	 * it and looks up each course's streams by course id.
	 */
	private OnlineCourseStreamData onlineCourseStreamData;
	/**
	 * Output buffer. constructHtml replaces it with a new one on every call, and handler prints it
	 * after constructHtml returns.
	 */
	private StringBuffer tableIntake;

	@Override
	public boolean handler(UimHelper uh, String widgetId, String method)
			throws UiModuleException, ServletException, IOException {
		logger.debug("CourseNavigatorRequestHandler.handler() start...");
		super.handler(uh, widgetId, method);
		try{
			HttpServletRequest request = uh.getRequest();
			HttpServletResponse response = uh.getResponse();

			// An empty value means no time filter, and constructHtml skips the time check in that
			// case.
			String timeOfDay = WidgetHelper.getDefaultIfEmpty(request.getParameter("selectTimeDropdown"), "");
			Vector<String> days = new Vector<String>();
			// Reads checkboxDay1 through checkboxDay7 and keeps only boxes that were sent with a
			// non-empty value, so an empty vector means no day filter.
			for(int ctr=1; ctr<8; ctr++){
				String day = request.getParameter("checkboxDay"+ctr);
				if(day!=null && !day.isEmpty()){
					days.add(day);
				}
			}
			// Only the discipline comes from the request; the other filter arguments are today's
			// date and empty strings.
			String endDate=DateUtil.getCurrentDate();
			String courseID="";
			String discipline=request.getParameter("courseCategory");
			String location="";
			onlineCourseStreamData = OnlineCourseStreamData.getOnlineCourseStreamDataFiltered(endDate, courseID, discipline, location, request);
			// This call must come after the data load above, because constructHtml reads
			// onlineCourseStreamData and fills tableIntake.
			constructHtml(days, timeOfDay, uh);

			response.setContentType("text/html");
			response.setHeader("Content-Type", "text/xml; charset=UTF-8");
			PrintWriter writer = response.getWriter();
			writer.print(tableIntake.toString());
			writer.flush();
			writer.close();
			
		}catch (Exception e) {
			logger.error("CourseNavigatorRequestHandler.handler()");
		} finally{
			logger.debug("CourseNavigatorRequestHandler.handler() end...");
		}
		// Returns true on success and on failure alike.
		return true;
	}

	private void constructHtml(Vector<String> filterDays, String timeOfDay, UimHelper uh) throws DinaaException{
		
		// A new buffer keeps output from an earlier request on the same instance from building up.
		tableIntake = new StringBuffer();
		// Each visible label goes through lang.getString(label, null, ""), so headings and link
		// text follow the user's language.
		AltLang lang = WebUtil.getAltLang(uh); // multiple language support
		List<Course> courses = onlineCourseStreamData.getCourses();
		// With no courses, the else branch emits a placeholder table: a "No course found" heading
		// and a stream table that has only its header row.
		if(courses.size()>0){
			appendHtml("<table>", 1);
			for(Course course: courses){
				//1. create all basic data
				String id = course.getCourseId();
				String name = course.getName();
				String desc = course.getDescription();
				String disciplineDescription=course.getDisciplineDescription();

				//2. create this course's heading and description
				appendHtml("<tr>", 2);
				// The course name links to gotoCourseDetails with the course id and its discipline
				// description, the same call the "View Course details" link below uses.
				appendHtml("<td width='850px' align='left'><span class='regular-link-underline-light-blue'><a href='javascript:gotoCourseDetails(\""+id+"\",\""+disciplineDescription+"\");'><b class='body-text'>"+name+"</b></a></span></td>", 3);
				appendHtml("</tr>", 2);
				appendHtml("<tr>", 2);
				appendHtml("<td class='body-text color-regular'>", 2);
				appendHtml(desc, 2);
				appendHtml("</td>", 2);
				appendHtml("</tr>", 2);
				appendHtml("<tr>", 2);
			
				//3. create link to course details page
				
				appendHtml("<td align='left'>", 2);
				appendHtml("<img src='/ttsvr/skypepi/images/arrow-course-details.png' class='v-align-middle'>", 2);
				appendHtml("<span class='regular-link-underline-light-blue'><a href='javascript:gotoCourseDetails(\""+id+"\",\""+disciplineDescription+"\");'><span class='body-text'>"+lang.getString("View Course details", null, "")+"</span></a></span>", 2);
				appendHtml("</td>", 2);
				appendHtml("</tr>", 2);
				appendHtml("<tr>", 2);
				appendHtml("<td height='5'></td>", 2);
				appendHtml("</tr>", 2);

				//4. create table for this course's stream data
				appendHtml("<tr>", 2);
				appendHtml("<td>", 2);
				// Opens a nested table for this course's streams: one header row with seven
				// columns, then one row for each stream that passes the filters.
				appendHtml("<table class='table-list table-list-regular' cellspacing='0'>", 2);
				appendHtml("<tr class='list-header'>", 2);
				appendHtml("<td width='100px' class='table-header color-regular'>"+lang.getString("Start Date", null, "")+"</td>", 2);
				appendHtml("<td width='100px' class='table-header color-regular'>"+lang.getString("End Date", null, "")+"</td>", 2);
				appendHtml("<td width='150px' class='table-header color-regular'>"+lang.getString("Session Time", null, "")+"</td>", 2);
				appendHtml("<td width='150px' class='table-header color-regular'>"+lang.getString("Session Days", null, "")+"</td>", 2);
				appendHtml("<td width='120px' class='table-header color-regular'>"+lang.getString("Application Close", null, "")+"</td>", 2);
				appendHtml("<td width='120px' class='table-header color-regular'>"+lang.getString("Fee Description", null, "")+"</td>", 2);
				appendHtml("<td width='120px' class='table-header color-regular'>"+lang.getString("Fee Amount", null, "")+"</td>", 2);
				appendHtml("</tr>", 2);
				
				// Counts only the streams that are written out, so the striping keeps alternating
				// after rows are skipped.
				int scheduleCnt=0;
				// Streams for this course are found by course id in the map held by
				// onlineCourseStreamData.
				List<Stream> streams = onlineCourseStreamData.getStreams().get(id);
				for(Stream stream: streams){
					String location = stream.getLocation();
					String startDate = stream.getStartDate();
					String endDate = stream.getEndDate();
					String sessionTime = stream.getSessionTimes();
					String sessionDays = stream.getSessionDays();
					String applicationClose = stream.getApplicationDeadLine();

					//filter course's stream data
					if(!timeOfDay.isEmpty()){
						if(!sessionTime.contains(timeOfDay)){
							continue;
						}
					}
					//filter course's days
					boolean hasFilterDays=false;
					if(filterDays.size()>0){
						for(String day: filterDays){
							if(sessionDays.contains(day)){
								hasFilterDays= true;
								break;
							}
						}
					}else{
						hasFilterDays= true;
					}
					if(!hasFilterDays){
						continue;
					}
					
					//get stream fees
					String feeDescription=" ";
					String feeAmount=" ";
					List<StreamFee> streamFees = stream.getStreamFees();
					if(streamFees.size()>0){
						StreamFee streamFee = streamFees.get(0);
						feeDescription = streamFee.getDescription();
						feeAmount = streamFee.getAmount();
					}
					
					
					scheduleCnt++;
					// The first shown row gets count 1 and 1%2 is 1, so it is list-odd-item; the
					// second is list-even-item, and so on.
					String classTag=(scheduleCnt%2==0) ? "list-even-item" : "list-odd-item";
					appendHtml("<tr class='"+classTag+"'>", 2);
					appendHtml("<td class='table-data color-regular'>"+startDate+"</td>", 2);
					appendHtml("<td class='table-data color-regular'>"+endDate+"</td>", 2);
					appendHtml("<td class='table-data color-regular'>"+sessionTime+"</td>", 2);
					appendHtml("<td class='table-data color-regular'>"+sessionDays+"</td>", 2);
					appendHtml("<td class='table-data color-regular'>"+applicationClose+"</td>", 2);
					appendHtml("<td class='table-data color-regular'>"+feeDescription+"</td>", 2);
					appendHtml("<td class='table-data color-regular'>"+feeAmount+"</td>", 2);
					appendHtml("</tr>", 2);
				}
				// Closes this course's stream table, then adds a spacer row, a separator row and
				// another spacer before the next course.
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
		}else{
			appendHtml("<table>", 1);
			appendHtml("<tr>", 2);
			// The same heading layout as a course, but the link has an empty javascript href and
			// the text is the translated "No course found".
			appendHtml("<td width='850px' align='left'><span class='regular-link-underline-light-blue'><a href='javascript:'><b class='body-text'>"+lang.getString("No course found", null, "")+".</b></a></span></td>", 3);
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
			// A header-only stream table, so the empty result keeps the same column layout as a
			// real listing.
			appendHtml("<table class=\"table-list table-list-regular\" cellpadding=\"0\">", 2);
			appendHtml("<tr class='list-header'>", 2);
			appendHtml("<td width='100px' class='table-header color-regular'>"+lang.getString("Start Date", null, "")+"</td>", 2);
			appendHtml("<td width='100px' class='table-header color-regular'>"+lang.getString("End Date", null, "")+"</td>", 2);
			appendHtml("<td width='150px' class='table-header color-regular'>"+lang.getString("Session Time", null, "")+"</td>", 2);
			appendHtml("<td width='150px' class='table-header color-regular'>"+lang.getString("Session Days", null, "")+"</td>", 2);
			appendHtml("<td width='120px' class='table-header color-regular'>"+lang.getString("Application Close", null, "")+"</td>", 2);
			appendHtml("<td width='120px' class='table-header color-regular'>"+lang.getString("Fee Description", null, "")+"</td>", 2);
			appendHtml("<td width='120px' class='table-header color-regular'>"+lang.getString("Fee Amount", null, "")+"</td>", 2);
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
		return;
	}
	

	/**
	 * Prefixes the fragment with one tab for each level and adds a newline. A level of 0 or less
	 * adds no tabs. This only indents the HTML source and does not change how the page renders.
	 */
	private void appendHtml(String html , int level){
		for(int i=1; i<=level; i++){
			tableIntake.append("\t");
		}
		tableIntake.append(html).append("\n");
	}
}
