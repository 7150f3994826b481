/*
 * Describes to the select framework how to read blog-to-site links: one level named blogSite pairs
 * each blog_site row with its site row, so a blog id comes back with the site's code and name.
 */
package norbelio.blog.xpc;

import com.dinaa.data.XData;
import com.dinaa.sql.DatabaseContext;
import com.dinaa.sql.SelectPluggin;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

import norbelio.misc.MiscInternal;

public class BlogSiteMapSelectPluginXpc extends SelectPluggin {
	
	/**
	 * Get the database context for the XPC user.
	 */
	public DatabaseContext getContext(XpcSecurity securityDetails) throws XpcException {
		return MiscInternal.getContextFromSecurity(securityDetails);
	}
	

	/**
	 * Initialise the SelectPluggin.
	 */
	public void initialize(XpcSecurity securityDetails, XData inputData) throws XpcException {
		mapEntity("blog.blogSiteMap");
		                                    
		addLevel("blogSite");
		mapTable("blog_site", "blogSite", null);
		mapColumn("blog_id", "mapBlogId", "mapBlogId", true, false);
		// Aliased mapSiteId so the join can tell the link's site column from siteId on the site
		// table; the join below matches the two.
		mapColumn("site_id", "mapSiteId", "mapSiteId", true, false);
		
		// Add the site table
		mapTable("site", "site", null);
		mapColumn("site_id", "siteId", "siteId", true, false);
		mapColumn("site_code", "siteCode", "siteCode", false, false);
		mapColumn("site_name", "siteName", "siteName", false, false);
		
		// Join blog_site and site
		addJoin("site", "siteId", "blogSite", "mapSiteId");	
		
	}
      

}
