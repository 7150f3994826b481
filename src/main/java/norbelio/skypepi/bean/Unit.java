/*
 * Holds one unit's ids, code, name, hours and credit points, read once from an XML node; the class
 * has no setters.
 */
package norbelio.skypepi.bean;

import com.dinaa.data.XData;

import org.w3c.dom.Node;

/**
 * A unit that a stream teaches, as the online course stream rows give it.
 */
public class Unit {
	private String unitId;
	private String streamId;
	private String code;
	private String name;
	private String contactHours;
	private String creditPoints;

	/**
	 * Each value comes from the like-named part of the node through XData, so contact hours and
	 * credit points stay text.
	 */
	public Unit(Node node) {
		XData item = new XData(node);
		this.unitId = item.getText("UnitID");
		this.streamId = item.getText("StreamID");
		this.code = item.getText("Code");
		this.name = item.getText("Name");
		this.contactHours = item.getText("ContactHours");
		this.creditPoints = item.getText("CreditPoints");
	}

	public String getUnitId() {
		return unitId;
	}

	public String getStreamId() {
		return streamId;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getContactHours() {
		return contactHours;
	}

	public String getCreditPoints() {
		return creditPoints;
	}
}
