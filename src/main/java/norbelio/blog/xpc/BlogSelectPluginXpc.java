/*
 * Maps the entity blog.blogDetails as three levels. The blog level holds the blog table's columns,
 * including local and alternate titles and contents. The blogCategory level holds each blog's
 * category links with the category names, and the blogSite level holds its site links with site
 * codes and names. Each child level reaches blog through a link table joined on blog id, then
 * joins the named table on the link's other id.
 */
package norbelio.blog.xpc;

import com.dinaa.data.XData;
import com.dinaa.sql.DatabaseContext;
import com.dinaa.sql.SelectPluggin;
import com.dinaa.xpc.XpcException;
import com.dinaa.xpc.XpcSecurity;

import norbelio.misc.MiscInternal;

public class BlogSelectPluginXpc extends SelectPluggin {
	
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
		mapEntity("blog.blogDetails");                                    
		
		addLevel("blog");
		mapTable("blog", "blog", null);
		mapColumn("blog_id", "blogId", "blogId", true, false);
		mapColumn("modified_date", "modifiedDate", "modifiedDate", false, false);
		mapColumn("published_date", "publishedDate", "publishedDate", false, false);
		mapColumn("expiration_date", "expirationDate", "expirationDate", false, false);
		mapColumn("created_date", "createdDate", "createdDate", false, false);
		
		mapColumn("title", "title", "title", false, false);
		mapColumn("featured", "featured", "featured", false, false);
		mapColumn("content", "content", "content", false, false);
		mapColumn("deleted", "deleted", "deleted", false, false);
		mapColumn("author", "author", "author", false, false);
		mapColumn("tags", "tags", "tags", false, false);
		mapColumn("comments_allowed", "commentsAllowed", "commentsAllowed", false, false);	
		// Here blog's own category column is blogCategoryId2, leaving blogCategoryId for
		// blog_category in the second level; BlogCategorySelectPluginXpc names them the other way
		// round.
		mapColumn("blog_category_id", "blogCategoryId2", "blogCategoryId2", false, false);
		mapColumn("language_code", "languageCode", "languageCode", false, false);

		mapColumn("title_local", "titleLocal", "titleLocal", false, false);
		mapColumn("title_alternate", "titleAlternate", "titleAlternate", false, false);
		mapColumn("content_local", "contentLocal", "contentLocal", false, false);
		mapColumn("content_alternate", "contentAlternate", "contentAlternate", false, false);
	
		mapColumn("approver", "approver", "approver", false,false);
		mapColumn("approve_date", "approveDate", "approveDate", false,false);
		
		
		addLevel("blogCategory");
		mapTable("blog_category_map", "blogCategoryMap", null);
		// The link tables' columns get map-prefixed aliases so each join can tell them from the
		// same columns on blog, blog_category and site.
		mapColumn("blog_category_id", "mapCategoryId", "mapCategoryId", true, false);
		
		mapColumn("blog_id", "mapCategoryBlogId", "mapCategoryBlogId",true,false);
		addJoin("blog", "blogId", "blogCategoryMap", "mapCategoryBlogId");
		
		mapTable("blog_category", "blogCategory", null);
		mapColumn("blog_category_id", "blogCategoryId", "blogCategoryId", true, false);
		mapColumn("blog_category_name", "blogCategoryName", "blogCategoryName", false, false);
		// With both joins, a blog's categories come from the map rows carrying its blog id, each
		// matched to the blog_category row with the same category id.
		addJoin("blogCategory", "blogCategoryId", "blogCategoryMap", "mapCategoryId");
		
				
		addLevel("blogSite");
		mapTable("blog_site", "blogSite",null);
		mapColumn("site_id", "mapSiteId", "mapSiteId",true,false);
		mapColumn("blog_id", "mapSiteBlogId", "mapSiteBlogId",true,false);
		addJoin("blog", "blogId", "blogSite", "mapSiteBlogId");
		
		mapTable("site", "site",null);
		mapColumn("site_id", "siteId", "siteId", true, false);
		mapColumn("site_code", "siteCode","siteCode",false,false);
		mapColumn("site_name", "siteName","siteName",false,false);
		
		// Completes the path from blog through blog_site to site, matching each link row's site id
		// to site's own id.
		addJoin("site", "siteId", "blogSite", "mapSiteId");
		
	}
      

}
