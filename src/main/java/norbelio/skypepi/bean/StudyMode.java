/*
 * Holds one study mode tied to a stream, read from the StreamID, StudyModeID and StudyMode
 * elements of a node. With no no-argument constructor, every instance needs a Node and can throw
 * XDataException.
 */
package norbelio.skypepi.bean;

import com.dinaa.data.XData;
import com.dinaa.data.XDataException;

import org.w3c.dom.Node;

public class StudyMode {
	private String streamId;
	private String studyModeID;
	private String studyMode;

	public StudyMode(Node node) throws XDataException {
		XData item = new XData(node);
		this.streamId = item.getText("StreamID");
		this.studyModeID = item.getText("StudyModeID");
		this.studyMode = item.getText("StudyMode");
	}

	public String getStreamId() {
		return streamId;
	}

	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}

	public String getStudyModeID() {
		return studyModeID;
	}

	public void setStudyModeID(String studyModeID) {
		this.studyModeID = studyModeID;
	}

	public String getStudyMode() {
		return studyMode;
	}

	public void setStudyMode(String studyMode) {
		this.studyMode = studyMode;
	}

}
