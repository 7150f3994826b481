/*
 * Describes to the select framework how to read blog-to-category links: one level named
 * blogCategory pairs each blog_category_map row with its blog_category row, so each mapped blog id
 * comes back with its category's name.
 */
package norbelio.blog.xpc;

import com.dinaa.data.XData;
import com.dinaa.sql.DatabaseContext;
import com.dinaa.sql.SelectPluggin;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

import norbelio.misc.MiscInternal;

public class BlogCategoryMapSelectPluginXpc extends SelectPluggin {
	
	/**
	 * Get the database context for the XPC user.
	 */
	public DatabaseContext getContext(XpcSecurity securityDetails) throws XpcException {
		// The XPC caller's security details decide which database context the query runs in.
		return MiscInternal.getContextFromSecurity(securityDetails);
	}
	

	/**
	 * Initialise the SelectPluggin.
	 */
	public void initialize(XpcSecurity securityDetails, XData inputData) throws XpcException {
		mapEntity("blog.blogCategoryMap");
		                                    
		addLevel("blogCategory");
		mapTable("blog_category_map", "blogCategoryMap", null);
		mapColumn("blog_id", "mapBlogId", "mapBlogId", true, false);
		// Aliased mapCatId so the join below can name the map's category column apart from
		// blogCategoryId on blog_category.
		mapColumn("blog_category_id", "mapCatId", "mapCatId", true, false);
		
		// Add the blog_category table
		mapTable("blog_category", "blogCategory", null);
		mapColumn("blog_category_id", "blogCategoryId", "blogCategoryId", true, false);
		mapColumn("blog_category_name", "blogCategoryName", "blogCategoryName", false, false);
		
		// Join blog_category_map and blog_category
		addJoin("blogCategoryMap", "mapCatId", "blogCategory", "blogCategoryId");	
		
	}
      

}
