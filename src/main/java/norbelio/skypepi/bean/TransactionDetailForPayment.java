/*
 * Holds the fields of one payment transaction and renders them as a single self-closing XML
 * element named Transactions, with one attribute per field. Each string field passes through
 * XData.xmlFmt before it is placed between quotes, while boolean fields are written as the literal
 * text true or false. The getters for amount and gross amount format their values through
 * StringUtil.formatCurrency and have fallbacks for empty input. The XML output does not use those
 * getters: it reads the raw fields, so the amount and gross amount attributes carry the values
 * exactly as they were set.
 */
package norbelio.skypepi.bean;

import com.dinaa.data.XData;

import norbelio.skypepi.util.StringUtil;

public class TransactionDetailForPayment {
	
	/**
	 * Every string field starts as an empty string, so a bean that only had some setters called
	 * still renders every attribute, with an empty value for each unset field.
	 */
	private String id = "";
	private String entityId = "";
	private String referenceId = "";
	private String transactionType = ""; 
	private String description = "";
	private String amount = "";
	private String groupId = "";
	private String groupType = "";
	private String linkId = "";
	private String linkType = "";
	private String editor = "";
	private String healthCover = "";
	/**
	 * The boolean fields default to false and are not passed through xmlFmt; string concatenation
	 * turns them into the attribute text true or false.
	 */
	private boolean healthCoverPaid = false;
	private boolean netCommission = false;
	private String commissionAmount = "";
	private boolean commissionPaid = false;
	private boolean gsTonCommission = false;
	private String grossAmount = "";
	private String paymentMethod  = "";			// Related to Gopi payment
	private String referenceNumber  = "";		// Related to Gopi payment
	private String authorizedCode  = "";		// Related to Gopi payment
	private String cardType  = "";				// Related to Gopi payment
	private String cardName  = "";				// Related to Gopi payment
	private String cardExpiry  = "";			// Related to Gopi payment
	private String context = "";
	private String hcType = "";
	
	/**
	 * Appends the attributes to the buffer in a fixed order and returns the element as one string.
	 * Each attribute ends with a trailing space, so a bean with all fields at their defaults gives
	 * ID="" EntityID="" and so on, followed by " />".
	 */
	public String generateTransactionDetailForPayment(){
		
		StringBuffer transactionDetailPayment = new StringBuffer();
		// This line has no trailing space; the leading space on the next line keeps the two
		// namespace declarations apart, and that line's trailing space separates the second
		// declaration from ID.
		transactionDetailPayment.append("<Transactions xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
		transactionDetailPayment.append( " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
		
		transactionDetailPayment.append("ID=\"" + XData.xmlFmt(id) + "\" ");
		transactionDetailPayment.append("EntityID=\"" + XData.xmlFmt(entityId) + "\" ");
		transactionDetailPayment.append("ReferenceID=\"" + XData.xmlFmt(referenceId) + "\" ");
		transactionDetailPayment.append("TransactionType=\"" + XData.xmlFmt(transactionType) + "\" ");
		transactionDetailPayment.append("Description=\"" + XData.xmlFmt(description) + "\" ");
		// The raw amount field is used here rather than getAmount, so an empty amount is emitted
		// as Amount="" and not as 0.
		transactionDetailPayment.append("Amount=\"" + XData.xmlFmt(amount) + "\" ");
		transactionDetailPayment.append("GroupID=\"" + XData.xmlFmt(groupId) + "\" ");
		transactionDetailPayment.append("GroupType=\"" + XData.xmlFmt(groupType) + "\" ");
		transactionDetailPayment.append("LinkID=\"" + XData.xmlFmt(linkId) + "\" ");
		transactionDetailPayment.append("LinkType=\"" + XData.xmlFmt(linkType) + "\" ");
		transactionDetailPayment.append("Editor=\"" + XData.xmlFmt(editor) + "\" ");
		transactionDetailPayment.append("HealthCover=\"" + XData.xmlFmt(healthCover) + "\" ");
		
		transactionDetailPayment.append("HealthCoverPaid=\"" + healthCoverPaid + "\" ");
		// The attribute name is plural, NetCommissions, while the field is netCommission; anything
		// reading this XML must use the attribute spelling.
		transactionDetailPayment.append("NetCommissions=\"" + netCommission + "\" ");
		transactionDetailPayment.append("CommissionAmount=\"" + XData.xmlFmt(commissionAmount) + "\" ");
		transactionDetailPayment.append("CommissionPaid=\"" + commissionPaid + "\" ");
		transactionDetailPayment.append("GSTonCommission=\"" + gsTonCommission + "\" ");
		// This is the raw grossAmount, so the 0.00 fallback of getGrossAmount does not apply to
		// the XML.
		transactionDetailPayment.append("GrossAmount=\"" + XData.xmlFmt(grossAmount) + "\" ");
		transactionDetailPayment.append("PaymentMethod=\"" + XData.xmlFmt(paymentMethod) + "\" ");
		transactionDetailPayment.append("ReferenceNumber=\"" + XData.xmlFmt(referenceNumber) + "\" ");
		// The field authorizedCode is written under the attribute name AuthorisationCode, which
		// uses the s spelling and the word Authorisation.
		transactionDetailPayment.append("AuthorisationCode=\"" + XData.xmlFmt(authorizedCode) + "\" ");
		transactionDetailPayment.append("CardType=\"" + XData.xmlFmt(cardType) + "\" ");
		transactionDetailPayment.append("CardName=\"" + XData.xmlFmt(cardName) + "\" ");
		transactionDetailPayment.append("CardExpiry=\"" + XData.xmlFmt(cardExpiry) + "\" ");
		transactionDetailPayment.append("Context=\"" + XData.xmlFmt(context) + "\" ");		
		transactionDetailPayment.append("HCType=\"" + XData.xmlFmt(hcType) + "\" ");
		
		
		
		// The element is closed without a body. Because of the trailing space left by the previous
		// append, it ends as HCType="..." />.
		transactionDetailPayment.append("/>");
				
		return transactionDetailPayment.toString();
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getEntityId() {
		return entityId;
	}
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
	public String getReferenceId() {
		return referenceId;
	}
	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Returns "0" when amount is null or empty; otherwise the stored text goes through
	 * StringUtil.formatCurrency. For example, an amount set to "" yields "0". This fallback
	 * differs from the "0.00" that getGrossAmount returns.
	 */
	public String getAmount() {
		if(amount != null && !"".equals(amount))
			return StringUtil.formatCurrency(amount);
		else
			return "0";
								
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupType() {
		return groupType;
	}
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
	public String getLinkId() {
		return linkId;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public String getLinkType() {
		return linkType;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public String getHealthCover() {
		return healthCover;
	}
	public void setHealthCover(String healthCover) {
		this.healthCover = healthCover;
	}
	public boolean isHealthCoverPaid() {
		return healthCoverPaid;
	}
	public void setHealthCoverPaid(boolean healthCoverPaid) {
		this.healthCoverPaid = healthCoverPaid;
	}
	public boolean isNetCommission() {
		return netCommission;
	}
	public void setNetCommission(boolean netCommission) {
		this.netCommission = netCommission;
	}
	public String getCommissionAmount() {
		return commissionAmount;
	}
	public void setCommissionAmount(String commissionAmount) {
		this.commissionAmount = commissionAmount;
	}
	/**
	 * Unlike the other boolean getters, this one uses the get prefix. JavaBeans introspection
	 * accepts a get prefix for boolean properties as well, so the property is still seen as
	 * commissionPaid.
	 */
	public boolean getCommissionPaid() {
		return commissionPaid;
	}
	public void setCommissionPaid(boolean commissionPaid) {
		this.commissionPaid = commissionPaid;
	}
	public boolean isGsTonCommission() {
		return gsTonCommission;
	}
	public void setGsTonCommission(boolean gsTonCommission) {
		this.gsTonCommission = gsTonCommission;
	}
	/**
	 * Returns "0.00" when grossAmount is null or empty, and otherwise the formatCurrency result.
	 * Note that getAmount falls back to "0" instead.
	 */
	public String getGrossAmount() {
		if(grossAmount != null && !"".equals(grossAmount))	
			return StringUtil.formatCurrency(grossAmount);
		else
			return "0.00";
	}
	public void setGrossAmount(String grossAmount) {
		this.grossAmount = grossAmount;
	}
	public String getPaymentMethod() {
		return paymentMethod;
	}
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
	public String getReferenceNumber() {
		return referenceNumber;
	}
	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}
	public String getAuthorizedCode() {
		return authorizedCode;
	}
	public void setAuthorizedCode(String authorizedCode) {
		this.authorizedCode = authorizedCode;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public String getCardExpiry() {
		return cardExpiry;
	}
	public void setCardExpiry(String cardExpiry) {
		this.cardExpiry = cardExpiry;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getHcType() {
		return hcType;
	}
	public void setHcType(String hcType) {
		this.hcType = hcType;
	}
	
	
}
