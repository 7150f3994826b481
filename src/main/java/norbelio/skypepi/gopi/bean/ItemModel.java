/*
 * Holds one payment request item's codes, description and amount as strings with getters and
 * setters.
 */
package norbelio.skypepi.gopi.bean;

/**
 * An item of a Gopi payment request.
 */
public class ItemModel {

	private String itemCode = "";
	private String wbsCode = "";
	private String description = "";
	/**
	 * The amount is text and starts empty; callers format or parse it themselves.
	 */
	private String amount = "";

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getWbsCode() {
		return wbsCode;
	}

	public void setWbsCode(String wbsCode) {
		this.wbsCode = wbsCode;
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
