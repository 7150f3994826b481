package norbelio.skypepi.util;

/**
 * The payment gateways a payment widget can use, by the type name its property holds.
 */
public enum PaymentType {
	ASIAPAY("asiaPay"),
	GOPI("gopi"),
	KCP("kcp");

	private String typeName;

	private PaymentType(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}
}
