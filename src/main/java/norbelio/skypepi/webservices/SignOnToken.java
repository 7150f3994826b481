package norbelio.skypepi.webservices;

/**
 * The answer of admin/getsignontoken: a status and the link that signs the administrator in.
 */
public class SignOnToken {
	private String statusCode;
	private String statusDescription;
	private String adminLink;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public String getAdminLink() {
		return adminLink;
	}

	public void setAdminLink(String adminLink) {
		this.adminLink = adminLink;
	}
}
