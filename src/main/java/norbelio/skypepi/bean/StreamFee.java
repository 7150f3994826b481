/*
 * Holds one fee line of a stream: the Node constructor copies the FeeID, StreamID, Description and
 * Amount elements as text, and the no-argument constructor leaves all four null for setters to
 * fill.
 */
package norbelio.skypepi.bean;

import com.dinaa.data.XData;
import com.dinaa.data.XDataException;

import org.w3c.dom.Node;

public class StreamFee {

	private String feeID;
	private String streamID;
	private String description;
	/**
	 * Kept as the text read from the node; nothing here parses it as a number, so the format is
	 * whatever the source supplies.
	 */
	private String amount;

	public StreamFee() {
	}

	public StreamFee(Node node) throws XDataException {
		XData item = new XData(node);
		this.feeID = item.getText("FeeID");
		this.streamID = item.getText("StreamID");
		this.description = item.getText("Description");
		this.amount = item.getText("Amount");
	}

	public String getFeeID() {
		return feeID;
	}

	public void setFeeID(String feeID) {
		this.feeID = feeID;
	}

	public String getStreamID() {
		return streamID;
	}

	public void setStreamID(String streamID) {
		this.streamID = streamID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
