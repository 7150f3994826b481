/*
 * Fetches online course streams from a remote service and builds a list of courses plus a map from
 * course id to that course's streams. Both public factories run a ServiceXpc call, either with
 * only an end date or with extra course, discipline and location filters, and hand the reply to
 * one parser. The parser must first build the streams from the Stream nodes, because the later
 * steps attach fees, study modes, timetables, timetable classes and units by looking up each
 * node's stream id in that map. Any failure makes the factory return null rather than throw.
 */
package norbelio.skypepi.bean.mgr;

import com.dinaa.data.XData;
import com.dinaa.data.XDataException;
import com.dinaa.data.XDataNotFoundException;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.bean.Course;
import norbelio.skypepi.bean.Stream;
import norbelio.skypepi.bean.StreamFee;
import norbelio.skypepi.bean.StudyMode;
import norbelio.skypepi.bean.Timetable;
import norbelio.skypepi.bean.TimetableClass;
import norbelio.skypepi.bean.Unit;
import norbelio.skypepi.xpc.ServiceXpc;

public class OnlineCourseStreamData {
	
	static Logger logger = LoggerFactory.getLogger(OnlineCourseStreamData.class);
	
	/**
	 * The key is the CourseID; each list keeps its Stream nodes in document order.
	 */
	private Map<String,List<Stream>> streams;
	
	/**
	 * Holds one Course per distinct CourseID, in the order each id first appears.
	 */
	private List<Course> courses;
	
	/**
	 * Starting with empty collections keeps searchCourse and searchStream from hitting null before
	 * any parsing.
	 */
	public OnlineCourseStreamData(){
		this.setStreams(new HashMap<String,List<Stream>>());		 	
		this.setCourses(new ArrayList<Course>());
		
	}


	/**
	 * Sends the end date and three filter values to GetOnlineCourseStreamsFiltered. On any
	 * exception it logs only the method name, not the exception, and returns null.
	 */
	public static OnlineCourseStreamData getOnlineCourseStreamDataFiltered(String endDate,String courseId,String discipline, String location, HttpServletRequest request ){
		logger.debug("getOnlineCourseStreamDataFiltered() start...");
		try{
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getOnlineCourseStreams", "GetOnlineCourseStreamsFiltered");
			xpc.attrib("EndDate", endDate);
			xpc.attrib("courseID", courseId);
			xpc.attrib("discipline", discipline);
			xpc.attrib("location", location);
			XData xdOCS = xpc.run();		
			
			return parseOnlineCourseStreamData(xdOCS);
		}catch(Exception ex){
			logger.error("getOnlineCourseStreamDataFiltered()");
		}finally{
			logger.debug("getOnlineCourseStreamDataFiltered() end...");
		}
		return null;
	}
	/**
	 * Sends only the end date to GetOnlineCourseStreams and returns null after any exception.
	 */
	public static OnlineCourseStreamData getOnlineCourseStreamData(String endDate, HttpServletRequest request){
		logger.debug("getOnlineCourseStreamData() start...");		
		try{
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.getOnlineCourseStreams", "GetOnlineCourseStreams");
			xpc.attrib("EndDate", endDate);
			XData xdOCS = xpc.run();		
			
			return parseOnlineCourseStreamData(xdOCS);
		}catch(Exception ex){
			logger.error("getOnlineCourseStreamData()");
		}finally{
			logger.debug("getOnlineCourseStreamData() end...");
		}
		return null;
	}
	
	/**
	 * The order of these steps matters. Every add step finds its stream through the map built by
	 * parseStreams, so calling one earlier would attach nothing. An exception in any step discards
	 * the partly built object and returns null.
	 */
	private static OnlineCourseStreamData parseOnlineCourseStreamData(XData xdOCS){
		logger.debug("parseOnlineCourseStreamData() start...");
		try{
			
			OnlineCourseStreamData coursesStreamData = new OnlineCourseStreamData();
			//get streams
			coursesStreamData.parseStreams(xdOCS);
	 	
			//add stream fee
			coursesStreamData.addStreamFee(xdOCS);
			
			//add Study Mode
			coursesStreamData.addStudyMode(xdOCS);
			//add Time Table
			coursesStreamData.addTimetable(xdOCS);
			
			//add TimetableClass
			coursesStreamData.addTimetableClass(xdOCS);
			
			//add Unit
			coursesStreamData.addUnit(xdOCS);
			
			return coursesStreamData;
			
		}catch(Exception ex){
			logger.error("parseOnlineCourseStreamData()");
		}finally{
			logger.debug("parseOnlineCourseStreamData() end...");
		}
		return null;
	}
	/**
	 * Builds the map in a local variable and replaces this.streams only at the end, while
	 * appending new courses to this.courses as it goes. For example, Stream nodes with CourseID A,
	 * A, B give courses [A, B] and streams {A: [s1, s2], B: [s3]}.
	 */
	private void parseStreams(XData xdOCS) throws XDataNotFoundException, XDataException{
		Map<String,List<Stream>> streams = new HashMap<String,List<Stream>>();
		XNodes nodes = xdOCS.getNodes("//Stream");
		nodes.first();
		while(nodes.next()){
			
			//Separate courses
			String courseId = nodes.getText("CourseID");
				Course course = this.searchCourse(courseId);
				// instanceof is false for null, so this branch runs when the course id has not
				// been seen yet.
				if(!(course instanceof Course)){
					String courseName =  nodes.getText("CourseName");
					String altCourseName = nodes.getText("AltCourseName");
					String courseDescription = nodes.getText("CourseDescription");
					String disciplineDescription = nodes.getText("Discipline");
					String disciplineId = nodes.getText("DisciplineID");
					course = new Course(courseId, courseName, altCourseName, 
							courseDescription, disciplineDescription, disciplineId );
					this.courses.add(course);
				}
						
				// The put below runs on every node; for an existing key it stores the same list
				// again, so nothing is lost.
				List<Stream> streamTemps = streams.get(courseId);
				if(streamTemps == null){
					streamTemps = new ArrayList<Stream>();
				}
	
					streamTemps.add(new Stream(nodes.getCurrentNode()));
				streams.put(courseId, streamTemps);
							
		}
		this.streams = streams;
	}
	/**
	 * Any fee whose StreamID matches no parsed stream is silently dropped, and the same rule
	 * applies in the study mode, unit, timetable and timetable class steps.
	 */
	private void addStreamFee(XData xdOCS) throws XDataNotFoundException, XDataException{
		XNodes nodes = xdOCS.getNodes("//StreamFee");
		nodes.first();
		while(nodes.next()){
			StreamFee streamFee = new StreamFee(nodes.getCurrentNode());
			Stream stream = this.searchStream(streamFee.getStreamID());
			if(stream instanceof Stream){
				stream.getStreamFees().add(streamFee);
			}
			
		}
	}
	private void addStudyMode(XData xdOCS) throws XDataNotFoundException, XDataException{
		XNodes nodes = xdOCS.getNodes("//StudyMode");
		nodes.first();
		while(nodes.next()){
			StudyMode studyMode = new StudyMode(nodes.getCurrentNode());
			Stream stream = this.searchStream(studyMode.getStreamId());
			if(stream instanceof Stream){
				stream.getStudyModes().add(studyMode);
			}
			
		}
	}
	
	private void addUnit(XData xdOCS) throws XDataNotFoundException, XDataException{
		XNodes nodes = xdOCS.getNodes("//Unit");
		nodes.first();
		while(nodes.next()){
			Unit unit = new Unit(nodes.getCurrentNode());
			Stream stream = this.searchStream(unit.getStreamId());
			if(stream instanceof Stream){
				stream.getUnits().add(unit);
			}			
		}
	}
	private void addTimetable(XData xdOCS) throws XDataNotFoundException, XDataException{
		XNodes nodes = xdOCS.getNodes("//Timetable");
		nodes.first();
		while(nodes.next()){
			Timetable timetable = new Timetable(nodes.getCurrentNode());
			Stream stream = this.searchStream(timetable.getStreamID());
			if(stream instanceof Stream){
				stream.getTimetables().add(timetable);
			}						
		}
	}
	private void addTimetableClass(XData xdOCS) throws XDataNotFoundException, XDataException{
		XNodes nodes = xdOCS.getNodes("//TimetableClass");
		nodes.first();
		while(nodes.next()){
			TimetableClass tClass = new TimetableClass(nodes.getCurrentNode());
			Stream stream = this.searchStream(tClass.getStreamID());
			if(stream instanceof Stream){
				stream.getTimetableClasses().add(tClass);
			}			
		}
	}
	/**
	 * Scans every course's list in turn and returns the first stream whose id matches. HashMap
	 * iteration order is unspecified, so if two courses share a stream id, which stream is
	 * returned is not defined. A null streamId throws NullPointerException, which aborts the whole
	 * parse.
	 */
	private Stream searchStream(String streamId){
	
		for(String key : streams.keySet()){
			List<Stream> tmpStreams= streams.get(key);
			Stream stream = null;
			for(Stream t : tmpStreams){
				if(streamId.equals(t.getStreamID())){
					stream = t;
					break;
				}
			}
			if(stream instanceof Stream ){
				return stream;
			}
			
		}
		 
		return null;
	}
	/**
	 * Linear search by course id; parseStreams calls it once per Stream node, so parsing time
	 * grows with nodes times courses.
	 */
	private Course searchCourse(String courseId){		
		for(Course course : this.courses){
			if( courseId.equals(course.getCourseId()) ){
				return course;
			}
		}
		return null;
	}

	public Map<String,List<Stream>> getStreams() {
		return streams;
	}
	public void setStreams(Map<String,List<Stream>> streams) {
		this.streams = streams;
	}


	public List<Course> getCourses() {
		return courses;
	}


	public void setCourses(List<Course> courses) {
		this.courses = courses;
	}


	
	
	
}
