/*
 * Maps the entity blog.blogCategory for the select framework as a single level named blogCategory.
 * That level holds blog rows together with their category's name and the blog's site links. Three
 * tables are mapped in turn: blog, blog_category and blog_site. Two joins tie the last two to
 * blog, one by category id and one by blog id.
 */
package norbelio.blog.xpc;

import com.dinaa.data.XData;
import com.dinaa.sql.DatabaseContext;
import com.dinaa.sql.SelectPluggin;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

import norbelio.misc.MiscInternal;

public class BlogCategorySelectPluginXpc extends SelectPluggin {
	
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
		mapEntity("blog.blogCategory");
		                                    
		addLevel("blogCategory");
		mapTable("blog", "blog", null);
		mapColumn("blog_id", "blogId", "blogId", true, false);
		mapColumn("modified_date", "modifiedDate", "modifiedDate", false, false);
		mapColumn("published_date", "publishedDate", "publishedDate", false, false);
		mapColumn("expiration_date", "expirationDate", "expirationDate", false, false);
		mapColumn("title", "title", "title", false, false);
		mapColumn("featured", "featured", "featured", false, false);
		mapColumn("content", "content", "content", false, false);
		mapColumn("deleted", "deleted", "deleted", false, false);
		mapColumn("author", "author", "author", false, false);
		mapColumn("tags", "tags", "tags", false, false);
		mapColumn("comments_allowed", "commentsAllowed", "commentsAllowed", false, false);
		mapColumn("blog_category_id", "blogCategoryId", "blogCategoryId", false, false);
		mapColumn("language_code", "languageCode", "languageCode", false, false);
		mapColumn("approver", "approver", "approver", false,false);
		mapColumn("approve_date", "approveDate", "approveDate", false,false);
		
		// Add the blog_category table
		mapTable("blog_category", "blogCategory", null);
		// Given the alias blogCategoryId2 because blogCategoryId already names blog's own category
		// column, and addJoin needs the two ends told apart.
		mapColumn("blog_category_id", "blogCategoryId2", "blogCategoryId2", true, false);
		mapColumn("blog_category_name", "blogCategoryName", "blogCategoryName", false, false);
		
		// Join blog and blog_category
		addJoin("blog", "blogCategoryId","blogCategory", "blogCategoryId2");
		
		// blog_site is mapped into the same blogCategory level, since no addLevel call comes
		// before it, so its site ids sit beside each blog's fields.
		mapTable("blog_site", "blogSite", null);
		
		mapColumn("blog_id", "blogSiteBlogId", "blogSiteBlogId", false, false);
		mapColumn("site_id", "blogSiteSiteId", "blogSiteSiteId", false, false);
		
		// Links each blog to its blog_site rows by blog id, using the blogSite-prefixed aliases so
		// they stay apart from blog's own blogId.
		addJoin("blog", "blogId","blogSite", "blogSiteBlogId");
		
		
	}
      

}
