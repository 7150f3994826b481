package norbelio.skypepi.bean;

import com.dinaa.data.XData;

import org.w3c.dom.Node;

/**
 * A stream's timetable (its classes are TimetableClass rows), as the online course stream rows give it.
 */
public class Timetable {
	private String timetableID;
	private String streamID;
	private String name;

	public Timetable(Node node) {
		XData item = new XData(node);
		this.timetableID = item.getText("TimetableID");
		this.streamID = item.getText("StreamID");
		this.name = item.getText("Name");
	}

	public String getTimetableID() {
		return timetableID;
	}

	public String getStreamID() {
		return streamID;
	}

	public String getName() {
		return name;
	}
}
