/*
 * Holds one scheduled class of a stream, copying eight named elements from an XML node as text,
 * with setters to change them afterwards. Its only constructor needs a Node and passes on
 * XDataException from XData.
 */
package norbelio.skypepi.bean;

import com.dinaa.data.XData;
import com.dinaa.data.XDataException;

import org.w3c.dom.Node;

//Refers to class
public class TimetableClass {

	private String timetableID;
	private String streamID;
	/**
	 * Read from the ParentStreamID element, which lets a class refer to a stream other than its
	 * own StreamID.
	 */
	private String parentStreamID;
	private String className;
	private String roomVenue;
	private String location;
	/**
	 * Start and end are kept as raw text with no date conversion, unlike the date getters in
	 * Stream.
	 */
	private String start;
	private String end;

	/**
	 * A missing element leaves its field as whatever XData.getText returns for it; nothing here
	 * checks or defaults the values.
	 */
	public TimetableClass(Node node) throws XDataException {
		XData item = new XData(node);

		this.timetableID = item.getText("TimetableID");
		this.streamID = item.getText("StreamID");
		this.parentStreamID = item.getText("ParentStreamID");
		this.className = item.getText("ClassName");
		this.roomVenue = item.getText("RoomVenue");
		this.location = item.getText("Location");
		this.start = item.getText("Start");
		this.end = item.getText("End");

	}

	public String getTimetableID() {
		return timetableID;
	}

	public void setTimetableID(String timetableID) {
		this.timetableID = timetableID;
	}

	public String getStreamID() {
		return streamID;
	}

	public void setStreamID(String streamID) {
		this.streamID = streamID;
	}

	public String getParentStreamID() {
		return parentStreamID;
	}

	public void setParentStreamID(String parentStreamID) {
		this.parentStreamID = parentStreamID;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getRoomVenue() {
		return roomVenue;
	}

	public void setRoomVenue(String roomVenue) {
		this.roomVenue = roomVenue;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}
