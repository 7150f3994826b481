package norbelio.skypepi.bean;

import com.dinaa.data.XData;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * A discipline of the PEPi service's course data, with the courses that belong to it.
 */
public class Discipline {
	private String disciplineId;
	private String name;
	private String description;
	private List<Course> courses = new ArrayList<Course>();

	public Discipline(Node node) {
		XData item = new XData(node);
		this.disciplineId = item.getText("DisciplineID");
		this.name = item.getText("Name");
		this.description = item.getText("Description");
	}

	public String getDisciplineId() {
		return disciplineId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public List<Course> getCourses() {
		return courses;
	}
}
