/*
 * Holds one course's identifiers, names, description and discipline reference. It is built either
 * from an XML node or from plain values, and callers link its Discipline object afterwards.
 */
package norbelio.skypepi.bean;

import com.dinaa.data.XData;

import org.w3c.dom.Node;

/**
 * A course of the PEPi service, as its course data and online course stream rows give it.
 */
public class Course {
	private String courseId;
	private String name;
	private String altName;
	private String description;
	private String disciplineDescription;
	private String disciplineId;
	/**
	 * Neither constructor sets this. It stays null until setDiscipline is called, while
	 * disciplineId and disciplineDescription are filled from the data.
	 */
	private Discipline discipline;

	/**
	 * Reads each field from the like-named value of the node through XData.
	 */
	public Course(Node node) {
		XData item = new XData(node);
		this.courseId = item.getText("CourseID");
		this.name = item.getText("CourseName");
		this.altName = item.getText("AltCourseName");
		this.description = item.getText("CourseDescription");
		this.disciplineDescription = item.getText("Discipline");
		this.disciplineId = item.getText("DisciplineID");
	}

	/**
	 * Stores the values as given, with no checks.
	 */
	public Course(String courseId, String name, String altName, String description, String disciplineDescription, String disciplineId) {
		this.courseId = courseId;
		this.name = name;
		this.altName = altName;
		this.description = description;
		this.disciplineDescription = disciplineDescription;
		this.disciplineId = disciplineId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getName() {
		return name;
	}

	public String getAltName() {
		return altName;
	}

	public String getDescription() {
		return description;
	}

	public String getDisciplineDescription() {
		return disciplineDescription;
	}

	public String getDisciplineId() {
		return disciplineId;
	}

	public Discipline getDiscipline() {
		return discipline;
	}

	public void setDiscipline(Discipline discipline) {
		this.discipline = discipline;
	}
}
