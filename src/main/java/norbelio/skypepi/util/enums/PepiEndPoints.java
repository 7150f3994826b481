/*
 * Maps each service to a numeric id, an alias and a default endpoint string. PepiService,
 * LookupService and ForumService take their default from BcCache properties, and the other
 * services have none. getSessionName derives a per-service session key from the id.
 */
package norbelio.skypepi.util.enums;

import norbelio.skypepi.util.BcCache;

public enum PepiEndPoints {
	
	/**
	 * These three defaults are read once, when the enum class initialises, so a later change to
	 * the cached properties never reaches getDefaultEndPoint.
	 */
	PepiService ("16", "pepiEndpoint", getPepiEndpointInCache()),
	LookupService ("17", "lookupEndpoint", getLookupEndpointInCache()),
	ForumService ("18", "forumEndpoint", getForumEndpointInCache()),
	/**
	 * Built with a null default, so getDefaultEndPoint returns null for this and the following
	 * constants.
	 */
	ReportUserService ("19", "reportUser", null),
	ReportPassService ("20", "reportPass", null),
	ReportDomainService ("21", "reportDomain", null),
	ReceiptUrlService ("22", "receiptUrl", null),
	CertificateUrlService ("23", "certificateUrl", null);
	
	private String id;
	private String defaultEndPoint;
	private String alias;
	
	/**
	 * The parameter order (id, alias, default) differs from the field order, so new constants must
	 * pass the alias second.
	 */
	PepiEndPoints(String id, String alias, String defaultEndPoint) {
		this.id = id;
		this.defaultEndPoint = defaultEndPoint;
		this.alias = alias;
	}
	
	public String getId() {
		return id;
	}
	
	public String getDefaultEndPoint() {
		return defaultEndPoint;
	}
	
	/**
	 * The key is "Service" followed by the id, so ForumService yields "Service18".
	 */
	public String getSessionName() {
		return new StringBuilder("Service").append(id).toString();
	}
	
	public String getAlias() {
		return alias;
	}
	
	private static String getPepiEndpointInCache() {
		// The cache is initialised before every read because these helpers run during enum class
		// initialisation, possibly before anything else has used BcCache.
		BcCache.initialiseIfNecessary();
		return BcCache.getProperty("soapEndPoint");
	}
	
	private static String getLookupEndpointInCache() {
		BcCache.initialiseIfNecessary();
		return BcCache.getProperty("soapEndPointLookUpList");
	}
	
	private static String getForumEndpointInCache() {
		BcCache.initialiseIfNecessary();
		return BcCache.getProperty("soapEndPointSkyForum");
	}
	
}
