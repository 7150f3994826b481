package norbelio.skypepi.bean.mgr;

import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.Xpc;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import norbelio.skypepi.bean.Course;
import norbelio.skypepi.bean.Discipline;
import norbelio.skypepi.util.DateUtil;
import norbelio.skypepi.xpc.ServiceXpc;

/**
 * Disciplines offered online, with their courses attached, for a given end date.
 */
public class CourseData {
	
	static Logger logger = LoggerFactory.getLogger(CourseData.class);
	
	private List<Discipline> disciplines = new ArrayList<Discipline>();
	
	private List<Course> courses = new ArrayList<Course>();
	
	private XData onlineDisciplines;
	
	/**
	 * Returns null on any failure after logging it, so callers must check for null. Disciplines
	 * must be loaded before courses, because addCourse can only link a course to a discipline
	 * already in the list.
	 */
	public static CourseData getCourseData(String endDate,HttpServletRequest request){
		
		try{		
				CourseData courseData = new CourseData();
				
				Xpc xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.getCourseData", "getCourseData");
				xpc.attrib("EndDate", endDate);
				XData courseDoc = xpc.run();
				
				XNodes xnodes = courseDoc.getNodes("//Discipline");
				xnodes.first();
				while(xnodes.next()){
		
					
					Node node = xnodes.getCurrentNode();
					
					// addDiscipline catches its own errors, so a failing discipline is skipped and
					// the loop carries on.
					courseData.addDiscipline(node,request);
					
				}
				
				XNodes courseNodes = courseDoc.getNodes("//Course");
				courseNodes.first();			
				while(courseNodes.next()){
					courseData.addCourse(courseNodes.getCurrentNode());
				}
				
				
				return courseData;
			
		}catch(Exception ex){
			logger.error("getCourseData - " + ex.fillInStackTrace());
		}
		
		return null;
		
	}
		
	
	/**
	 * A course whose discipline was not kept is still added to courses, but with no discipline
	 * set.
	 */
	private void addCourse(Node node) {
		Course course = new Course(node);
		Discipline discipline = this.searchDiscipline(course.getDisciplineId());
		
		if(discipline instanceof Discipline){
			discipline.getCourses().add(course);
			course.setDiscipline(discipline);
			
		}
		
		courses.add(course);
	}


	/**
	 * Keeps the discipline only if its Name text equals the Name attribute of an online
	 * discipline. A name listed more than once in the online list adds the discipline once per
	 * match.
	 */
	private void addDiscipline(Node node,HttpServletRequest request) {
		try{
			String date = DateUtil.getCurrentDate();			
			String disciplineName = (new XData(node)).getText("Name");
	
			// The online list is fetched once per CourseData and reused for every later
			// discipline. It is queried with today's date, not the endDate given to getCourseData.
			if(onlineDisciplines == null){			
				// Before we continue, we need to know what disciplines are available
				Xpc xpc = new ServiceXpc(request);
				xpc.start("pepi.ws.getOnlineDisciplines", "getOnlineDisciplines");
				xpc.attrib("EndDate", date);
				this.onlineDisciplines = xpc.run();
				
			}
			
			XNodes nodes = onlineDisciplines.getNodes("//Discipline");
			nodes.first();
			while(nodes.next()){
				Element elDis = (Element)nodes.getCurrentNode();
				String name = elDis.getAttribute("Name");
				
				if(disciplineName.equals(name)){
					disciplines.add(new Discipline(node));
				}				
			}			
	
		}catch(Exception ex){
			logger.error(" - addDiscipline() " + ex.fillInStackTrace());
		}
	}
	
	/**
	 * Linear scan; the first discipline with a matching id wins. Returns null if none matches.
	 */
	private Discipline searchDiscipline(String disciplineID) {
		for(Discipline discipline : disciplines){
			if(disciplineID.equals(discipline.getDisciplineId())){
				return discipline;
			}
		}		
		return null;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller appear here.
	 */
	public List<Discipline> getDisciplines() {
		return disciplines;
	}

	public void setDisciplines(List<Discipline> disciplines) {
		this.disciplines = disciplines;
	}

	public List<Course> getCourses() {
		return courses;
	}

	public void setCourses(List<Course> courses) {
		this.courses = courses;
	}
	
	
	
	

	
}
