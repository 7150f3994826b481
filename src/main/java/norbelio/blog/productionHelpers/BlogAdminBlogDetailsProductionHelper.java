/*
 * Prepares everything the blog admin details form reads, either from an existing blog or as
 * defaults for a new one. preFetch normalizes the blogId request parameter and calls
 * populateBlogDetail, which runs an Xpc select and copies the found record's fields into this
 * helper, or fills new-blog defaults from the current time. The same call then loads the category
 * and site lists and the UI date format. preFetch then builds the image HTML, the required-fields
 * message and the author from the session. getBlogSites and getBlogCategory query again using the
 * blogId field, so they give results only after preFetch has set it.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;
import com.dinaa.xpc.XpcException;

import java.util.Date;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.LanguageMasterUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdCache;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

/**
 * Production helper for the blog admin details page.
 * 
 * Loads the requested blog (or defaults for a new blog), the category
 * and site lists, and the blog settings used by the form.
 *
 */
public class BlogAdminBlogDetailsProductionHelper extends WbdProductionHelper{

	private XData blogDetails = null;
	private XData category = null;
	
	private String blogId = "";
	private String title_eng = "";
	private String title_loc = "";
	private String title_alt = "";
	private String shortContent = "";
	private String publishDate = "";
	private String publishTime = "";
	private String expireDate = "";
	private String expireTime = "";
	private String categoryId = "";
	private String allowComments = "";
	private String isFeaturedBlog = "";
	private String blogContent_eng = "";
	private String blogContent_loc = "";
	private String blogContent_alt = "";
	private String tags = "";
	/**
	 * Replaced at the end of populateBlogDetail by the setting pattern converted for the UI, so
	 * this default only shows if that step is never reached.
	 */
	private String dateFormat = "yyyy-MM-dd";
	/**
	 * Used by the new-blog branch to format today's date. preFetch overwrites it with the setting
	 * looked up by DATEFORMAT before populateBlogDetail runs, so "dd/MM/yyyy" applies only when
	 * populateBlogDetail is called some other way.
	 */
	private String UI_DATEFORMAT = "dd/MM/yyyy";
	/**
	 * A 24-hour pattern; times formatted with it are passed to formatTime12 before being split
	 * into hour, minute and meridian options.
	 */
	private String TIMEFORMAT = "HH:mm:ss";
	/**
	 * Key passed to PublicUtil.getBlogSettingContent to fetch the date pattern used for display
	 * dates and for the UI format.
	 */
	private String DATEFORMAT = "16";
	private String hoursOption = "";
	private String minutesOption = "";
	private String meridianOption = "";
	private String publishHoursOption = "";
	private String publishMinutesOption = "";
	private String publishMeridianOption = "";
	private String expireHoursOption = "";
	private String expireMinutesOption = "";
	private String expireMeridianOption = "";
	private String requiredFieldsMsg = "";
	/**
	 * Key passed to PublicUtil.getBlogSettingContent to fetch the required-fields message.
	 */
	private String BLOGREQMSG = "18";
	private String allowUploadImage = "";
	private String blogImages = "";
	/**
	 * Taken from the validFileExtension property and passed to generateBlogImageHtml when image
	 * HTML is built.
	 */
	private String ext;
	private String metaDesc = "";
	private XData sites = null;
	private String blogMainProject;
	/**
	 * Becomes true only when a loaded blog has an empty approver; it stays false for a new blog.
	 */
	private boolean approvable = false;
	/**
	 * Starts true and becomes false only when a non-empty session username differs from the loaded
	 * blog's author.
	 */
	private boolean sameUser = true;
	private String approver = "";
	private String approveDate = "";
	private String author = "";
	private String language = "";
	
	private XData blogSites = null;
	private XData blogCategories = null;
	
	/**
	 * Receives a fresh instance on every preFetch call.
	 */
	private LanguageMasterUtil languageMasterUtil = null;
	
	private final static Logger logger = Logger.getLogger(BlogAdminBlogDetailsProductionHelper.class);

	/**
	 * Reads the image upload settings from the properties.
	 * @param prop
	 */
	public BlogAdminBlogDetailsProductionHelper(Properties prop){
		super(prop);
		
		// Properties.getProperty returns null for a missing key, so either field may be null if
		// the property is absent.
		setAllowUploadImage(prop.getProperty("hasUploadImage"));
		setExt(prop.getProperty("validFileExtension"));
	}

	/**
	 * Prefetch blog data for Blog admin details.
	 */
	@Override
	public XData preFetch(UimData ud) throws Exception {
		// Fails with a ClassCastException unless the UI data is a JspHelper, which is needed to
		// reach the servlet request.
		JspHelper jsp = (JspHelper)ud;

		HttpServletRequest request = jsp.getRequest();
		String blogId = request.getParameter("blogId");
		// Falls back to "" when no signed-on user is in the session, which populateBlogDetail
		// treats as the same user.
		String username = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_USER_NAME, "");
		// Must run before populateBlogDetail, because the new-blog branch formats today's date
		// with UI_DATEFORMAT.
		UI_DATEFORMAT = PublicUtil.getBlogSettingContent(DATEFORMAT);
		// Any of null, "", "undefined", "null" or "0" becomes "", which the select then runs with.
		// For example, "0" yields "" while "42" is kept.
		setBlogId((blogId != null && !blogId.equals("undefined") && !blogId.isEmpty() && !blogId.equals("null") && !blogId.equals("0")) ? blogId : "");
		// The returned XData is ignored. On an XpcException the method logs and returns null,
		// leaving whatever fields it had already set.
		populateBlogDetail(getBlogId(), username);
		LanguageMasterUtil languageMasterUtil = new LanguageMasterUtil();
		setLanguageMasterUtil(languageMasterUtil);
		
		// Runs on the raw request value rather than the normalized blogId field.
		if(blogId != null && !blogId.isEmpty())
			getBlogImages(blogId);
		
		setRequiredFieldsMsg(PublicUtil.getBlogSettingContent(BLOGREQMSG));
		// Overwrites the author copied from the blog record, so getAuthor returns the signed-on
		// user's full name after preFetch.
		setAuthor(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_FULL_NAME, ""));
		
		// The page reads everything through the getters, so no XData is returned.
		return null;
	}


	/**
	 * Populate the blog details into this helper.
	 * @param blogId
	 * @throws DinaaException
	 */
	public XData populateBlogDetail(String blogId, String username) throws DinaaException{
		XData oBlog = null;
		try{
			// Set before the query so that "en_EN" remains for a new blog or a record without a
			// languageCode.
			setLanguage("en_EN");
			Xpc xpc = PublicUtil.getXpc();
			// For a new blog blogId is "", and the select is still run with it.
			xpc.start("phinza.D.blog", "select");
			xpc.attrib("blogId", blogId);
			oBlog = xpc.run();
			
			// A root of type "select" is handled as an existing blog; any other root type takes
			// the new-blog defaults.
			if(oBlog.getRootType().equals("select")){
				// if existing blog, then load it's value
				setBlogId(blogId);
				setTitle_eng(oBlog.getText("//title"));
				setTitle_alt(oBlog.getText("//titleAlternate"));
				setTitle_loc(oBlog.getText("//titleLocal"));
				
				// The stored publish date is parsed and reformatted with the date pattern from the
				// blog settings.
				setPublishDate(PublicUtil.formatDate(PublicUtil.convertStringFromDBToDate(oBlog.getText("//publishedDate")), PublicUtil.getBlogSettingContent(DATEFORMAT)));
				
				String author = oBlog.getText("//author");
				String approver = oBlog.getText("//approver");
				String language=oBlog.getText("//languageCode");
				if(approver.equals("")){
					setApprovable(true);
				}
				if(username != null && !username.equals("")){
					if(!author.equals(username))
						setSameUser(false);
				}else{
					setSameUser(true);
				}
				setApprover(approver);
				setApproveDate(PublicUtil.formatDate(PublicUtil.convertStringFromDBToDate(oBlog.getText("//approveDate")), PublicUtil.getBlogSettingContent(DATEFORMAT)));
				setAuthor(author);
				// Keeps the earlier "en_EN" when the record's languageCode is empty.
				setLanguage((language!= null && !language.equals("")) ? language:getLanguage());
				
				// Yields "" when the publish time cannot be formatted, which selects the
				// current-time branch below.
				String pubTime = PublicUtil.formatDate(PublicUtil.convertStringFromDBToDateTime(oBlog.getText("//publishedDate")), TIMEFORMAT);
				if(!pubTime.equals("")){
					String meridianP = PublicUtil.formatTime12(pubTime);
					
					// The indexing requires formatTime12 to return hours:minutes:seconds, then a
					// space and the meridian. For example, "02:05:00 PM" splits into "02", "05"
					// and "00 PM", giving hour "02", minute "05" and meridian "PM".
					String[] arr = meridianP.split(":");
					setPublishHoursOption(PublicUtil.getHoursOption(arr[0]));
					setPublishMinutesOption(PublicUtil.getMinutesOption(arr[1]));
					setPublishMeridianOption(PublicUtil.getMeridianOption(meridianP.split(":")[2].split(" ")[1]));
				}else{
					String timeOnly = PublicUtil.formatTime12(PublicUtil.formatDate(new Date(), TIMEFORMAT));
			        String[] timeArr = timeOnly.split(":");
					setPublishHoursOption(PublicUtil.getHoursOption(timeArr[0]));
					setPublishMinutesOption(PublicUtil.getMinutesOption(timeArr[1]));
					setPublishMeridianOption(PublicUtil.getMeridianOption(timeArr[2].split(" ")[1]));
				}
				
				// Expiration is optional. When it is present, both the date and the time options
				// come from the same stored value.
				if(oBlog.getText("//expirationDate") != null && !"".equals(oBlog.getText("//expirationDate"))){
					setExpireDate(PublicUtil.formatDate(PublicUtil.convertStringFromDBToDate(oBlog.getText("//expirationDate")), PublicUtil.getBlogSettingContent(DATEFORMAT)));
					String expireTime = PublicUtil.formatDate(PublicUtil.convertStringFromDBToDateTime(oBlog.getText("//expirationDate")), TIMEFORMAT);
					String meridianE = PublicUtil.formatTime12(expireTime);
					String[] arrExpire = meridianE.split(":"); 
					setExpireHoursOption(PublicUtil.getHoursOption(arrExpire[0]));
					setExpireMinutesOption(PublicUtil.getMinutesOption(arrExpire[1]));
					setExpireMeridianOption(PublicUtil.getMeridianOption(meridianE.split(":")[2].split(" ")[1]));
				}else{
					// With no expiration, the date stays empty and each option list is built from
					// "".
					setExpireDate("");
					setExpireHoursOption(PublicUtil.getHoursOption(""));
					setExpireMinutesOption(PublicUtil.getMinutesOption(""));
					setExpireMeridianOption(PublicUtil.getMeridianOption(""));
				}
				setTags(oBlog.getText("//tags"));
				setCategoryId(oBlog.getText("//blogCategoryId"));
				// The stored flag "Y" maps to "checked" so the page can mark the checkbox; any
				// other value leaves it unchecked.
				setIsFeaturedBlog((oBlog.getText("//featured").equals("Y")) ? "checked":"");
				setAllowComments((oBlog.getText("//commentsAllowed").equals("Y")) ? "checked":"");
				setBlogContent_eng(oBlog.getText("//content"));
				setBlogContent_alt(oBlog.getText("//contentAlternate"));
				setBlogContent_loc(oBlog.getText("//contentLocal"));
				// A null meta description becomes "". The new-blog branch does not set it, so
				// there it keeps its initial "".
				setMetaDesc((oBlog.getText("//metaDesc") == null) ? "" : oBlog.getText("//metaDesc"));
				
			}else{
				// if new blog, then loads this values
				String dateOnly = PublicUtil.formatDate(new Date(), UI_DATEFORMAT);
				String timeOnly = PublicUtil.formatTime12(PublicUtil.formatDate(new Date(), TIMEFORMAT));
				String[] timeArr = timeOnly.split(":");
				setBlogId("");
				setTitle_eng("");
				setTitle_alt("");
				setTitle_loc("");
				// Today's date in UI_DATEFORMAT; the publish time options come from the current
				// time split as above.
				setPublishDate(dateOnly);
				setPublishHoursOption(PublicUtil.getHoursOption(timeArr[0]));
				setPublishMinutesOption(PublicUtil.getMinutesOption(timeArr[1]));
				setPublishMeridianOption(PublicUtil.getMeridianOption(timeArr[2].split(" ")[1]));
				setExpireHoursOption(PublicUtil.getHoursOption(""));
				setExpireMinutesOption(PublicUtil.getMinutesOption(""));
				setExpireMeridianOption(PublicUtil.getMeridianOption(""));
				setTags("");
				setCategoryId("");
				setIsFeaturedBlog("");
				// New blogs start with comments allowed and not featured.
				setAllowComments("checked");
				setBlogContent_eng("");
				setBlogContent_alt("");
				setBlogContent_loc("");
			}
			
			// Runs for both existing and new blogs. The category list may be null, while getSites
			// substitutes a placeholder for a null site list.
			setCategory(populateCategory());
			setSites(populateSites());
			// Converts the setting pattern into the form the UI expects and replaces the
			// "yyyy-MM-dd" default.
			setDateFormat(PublicUtil.convertDateFormatUI(PublicUtil.getBlogSettingContent(DATEFORMAT)));
			setBlogMainProject(WbdCache.getProperty("blogMainProject"));
			return oBlog;
		}catch (XpcException e) {
			logger.debug(e.getMessage());
			return null;
		}
	}
	
	private void getBlogImages(String id) throws DinaaException{
		// Builds the image HTML for the given id and the allowed extensions read in the
		// constructor.
		setBlogImages(PublicUtil.generateBlogImageHtml(id, getExt()));
	}
	
	/**
	 * Get category list
	 * @return XData
	 */
	public XData populateCategory(){
		// Returns null when either exception is caught, so getCategory can yield null.
		XData oCategory = null;
		try{
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.blogCategory", "select");
			oCategory = xpc.run();
		}catch (XpcException e) {
			logger.debug(e.getMessage());
		}catch (DinaaException e) {
			logger.debug(e.getMessage());
		}
		return oCategory;
	}
	
	/**
	 * Populate site list
	 * @return
	 */
	private XData populateSites(){
		// Returns null on failure; getSites later replaces null with an empty placeholder element.
		XData oSite = null;
		try{
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("phinza.D.site", "select");
			oSite = xpc.run();
		}catch (XpcException e) {
			logger.debug(e.getMessage());
		}catch (DinaaException e) {
			logger.debug(e.getMessage());
		}		
		return oSite;
	}
	
	/**
	 * @return the blogDetails
	 */
	public XData getBlogDetails() {
		return blogDetails;
	}




	/**
	 * Get blog sites
	 * @return
	 */
	public String getBlogSites(){
		// Queries the site map for the current blogId field at call time, so calling this before
		// preFetch queries with "".
		try{
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("blog.blogSiteMap", "select");
			xpc.attrib("mapBlogId", blogId);
			XData data = xpc.run();
			XNodes blogSiteNodes=data.getNodes("/*/blogSite");
			String selectedSites = "";
			blogSiteNodes.first();
			while(blogSiteNodes.next()){
				String siteName = blogSiteNodes.getText("siteCode");
				String siteId = blogSiteNodes.getText("siteId");
				// Joins entries as name{ID}id separated by {DATA}. For example, sites A/1 and B/2
				// give "A{ID}1{DATA}B{ID}2". No matches give "".
				selectedSites += (selectedSites.equals("")) ? "" : "{DATA}";
				selectedSites += siteName +"{ID}"+ siteId;
			}
			return selectedSites;
		}catch(DinaaException e){
			// On failure the error is logged and "" is returned, which looks the same as a blog
			// with no sites.
			logger.error("Error loading blog sites blogId="+ blogId +". "+ e.fillInStackTrace());
		}
		return "";
	}
	
	/**
	 * Get blog category
	 * @return
	 */
	public String getBlogCategory(){
		// Same query shape and join format as getBlogSites, using the category map and the blogId
		// field.
		try{
			Xpc xpc = PublicUtil.getXpc();
			xpc.start("blog.blogCategoryMap", "select");
			xpc.attrib("mapBlogId", blogId);
			XData data = xpc.run();
			XNodes blogCatNodes=data.getNodes("/*/blogCategory");
			String selectedCategories = "";
			blogCatNodes.first();
			while(blogCatNodes.next()){
				String blogCategoryName = blogCatNodes.getText("blogCategoryName");
				String blogCategoryId = blogCatNodes.getText("blogCategoryId");
				// For example, categories News/3 and Tech/7 give "News{ID}3{DATA}Tech{ID}7".
				selectedCategories += (selectedCategories.equals("")) ? "" : "{DATA}";
				selectedCategories += blogCategoryName +"{ID}"+ blogCategoryId;
			}
			return selectedCategories;
		}catch(DinaaException e){
			// Errors are logged and "" is returned, the same as a blog with no categories.
			logger.error("Error loading blog category blogId="+ blogId +". "+ e.fillInStackTrace());
		}
		return "";
	}
	
	/**
	 * @param blogDetails the blogDetails to set
	 */
	public void setBlogDetails(XData blogDetails) {
		this.blogDetails = blogDetails;
	}

	/**
	 * @return the shortContent
	 */
	public String getShortContent() {
		return shortContent;
	}

	/**
	 * @param shortContent the shortContent to set
	 */
	public void setShortContent(String shortContent) {
		this.shortContent = shortContent;
	}

	/**
	 * @return the publishDate
	 */
	public String getPublishDate() {
		return publishDate;
	}

	/**
	 * @param publishDate the publishDate to set
	 */
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	/**
	 * @return the expireDate
	 */
	public String getExpireDate() {
		return expireDate;
	}

	/**
	 * @param expireDate the expireDate to set
	 */
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * @return the categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the allowComments
	 */
	public String getAllowComments() {
		return allowComments;
	}

	/**
	 * @param allowComments the allowComments to set
	 */
	public void setAllowComments(String allowComments) {
		this.allowComments = allowComments;
	}

	/**
	 * @return the isFeaturedBlog
	 */
	public String getIsFeaturedBlog() {
		return isFeaturedBlog;
	}

	/**
	 * @param isFeaturedBlog the isFeaturedBlog to set
	 */
	public void setIsFeaturedBlog(String isFeaturedBlog) {
		this.isFeaturedBlog = isFeaturedBlog;
	}

	/**
	 * @return the tags
	 */
	public String getTags() {
		return tags;
	}

	/**
	 * @param tags the tags to set
	 */
	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * @return the blogId
	 */
	public String getBlogId() {
		return blogId;
	}

	/**
	 * @param blogId the blogId to set
	 */
	public void setBlogId(String blogId) {
		this.blogId = blogId;
	}

	/**
	 * @return the category
	 */
	public XData getCategory() {
		return category;
	}

	/**
	 * @param category the category to set
	 */
	public void setCategory(XData category) {
		this.category = category;
	}

	/**
	 * @return the publishTime
	 */
	public String getPublishTime() {
		return publishTime;
	}

	/**
	 * @param publishTime the publishTime to set
	 */
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	/**
	 * @return the expireTime
	 */
	public String getExpireTime() {
		return expireTime;
	}

	/**
	 * @param expireTime the expireTime to set
	 */
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * @return the dateFormat
	 */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * @param dateFormat the dateFormat to set
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * @return the hoursOption
	 */
	public String getHoursOption() {
		return hoursOption;
	}

	/**
	 * @param hoursOption the hoursOption to set
	 */
	public void setHoursOption(String hoursOption) {
		this.hoursOption = hoursOption;
	}

	/**
	 * @return the minutesOption
	 */
	public String getMinutesOption() {
		return minutesOption;
	}

	/**
	 * @param minutesOption the minutesOption to set
	 */
	public void setMinutesOption(String minutesOption) {
		this.minutesOption = minutesOption;
	}

	/**
	 * @return the meridianOption
	 */
	public String getMeridianOption() {
		return meridianOption;
	}

	/**
	 * @param meridianOption the meridianOption to set
	 */
	public void setMeridianOption(String meridianOption) {
		this.meridianOption = meridianOption;
	}

	/**
	 * @return the publishHoursOption
	 */
	public String getPublishHoursOption() {
		return publishHoursOption;
	}

	/**
	 * @param publishHoursOption the publishHoursOption to set
	 */
	public void setPublishHoursOption(String publishHoursOption) {
		this.publishHoursOption = publishHoursOption;
	}

	/**
	 * @return the publishMinutesOption
	 */
	public String getPublishMinutesOption() {
		return publishMinutesOption;
	}

	/**
	 * @param publishMinutesOption the publishMinutesOption to set
	 */
	public void setPublishMinutesOption(String publishMinutesOption) {
		this.publishMinutesOption = publishMinutesOption;
	}

	/**
	 * @return the publishMeridianOption
	 */
	public String getPublishMeridianOption() {
		return publishMeridianOption;
	}

	/**
	 * @param publishMeridianOption the publishMeridianOption to set
	 */
	public void setPublishMeridianOption(String publishMeridianOption) {
		this.publishMeridianOption = publishMeridianOption;
	}

	/**
	 * @return the expireHoursOption
	 */
	public String getExpireHoursOption() {
		return expireHoursOption;
	}

	/**
	 * @param expireHoursOption the expireHoursOption to set
	 */
	public void setExpireHoursOption(String expireHoursOption) {
		this.expireHoursOption = expireHoursOption;
	}

	/**
	 * @return the expireMinutesOption
	 */
	public String getExpireMinutesOption() {
		return expireMinutesOption;
	}

	/**
	 * @param expireMinutesOption the expireMinutesOption to set
	 */
	public void setExpireMinutesOption(String expireMinutesOption) {
		this.expireMinutesOption = expireMinutesOption;
	}

	/**
	 * @return the expireMeridianOption
	 */
	public String getExpireMeridianOption() {
		return expireMeridianOption;
	}

	/**
	 * @param expireMeridianOption the expireMeridianOption to set
	 */
	public void setExpireMeridianOption(String expireMeridianOption) {
		this.expireMeridianOption = expireMeridianOption;
	}

	/**
	 * @return the requiredFieldsMsg
	 */
	public String getRequiredFieldsMsg() {
		return requiredFieldsMsg;
	}

	/**
	 * @param requiredFieldsMsg the requiredFieldsMsg to set
	 */
	public void setRequiredFieldsMsg(String requiredFieldsMsg) {
		this.requiredFieldsMsg = requiredFieldsMsg;
	}

	/**
	 * @return the allowUploadImage
	 */
	public String getAllowUploadImage() {
		return allowUploadImage;
	}

	/**
	 * @param allowUploadImage the allowUploadImage to set
	 */
	public void setAllowUploadImage(String allowUploadImage) {
		this.allowUploadImage = allowUploadImage;
	}

	/**
	 * @return the blogImages
	 */
	public String getBlogImages() {
		return blogImages;
	}

	/**
	 * @param blogImages the blogImages to set
	 */
	public void setBlogImages(String blogImages) {
		this.blogImages = blogImages;
	}

	/**
	 * @return the ext
	 */
	public String getExt() {
		return ext;
	}

	/**
	 * @param ext the ext to set
	 */
	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * @return the metaDesc
	 */
	public String getMetaDesc() {
		return metaDesc;
	}

	/**
	 * @param metaDesc the metaDesc to set
	 */
	public void setMetaDesc(String metaDesc) {
		this.metaDesc = metaDesc;
	}

	/**
	 * @return the blogMainProject
	 */
	public String getBlogMainProject() {
		return blogMainProject;
	}

	/**
	 * @param blogMainProject the blogMainProject to set
	 */
	public void setBlogMainProject(String blogMainProject) {
		this.blogMainProject = blogMainProject;
	}

	/**
	 * @param sites the sites to set
	 */
	public void setSites(XData sites) {
		this.sites = sites;
	}

	/**
	 * @return the sites
	 */
	public XData getSites() {
		// Lazily stores a "<notSitesFound />" element, so callers never get null and later calls
		// return the same placeholder.
		if (sites == null){
			sites = new XData("<notSitesFound />");
		}
		return sites;
	}
	
	public boolean isApprovable() {
		return approvable;
	}
	
	public void setApprovable(boolean approvable) {
		this.approvable = approvable;
	}
	
	public String getApproveDate() {
		return approveDate;
	}
	
	public void setApproveDate(String approveDate) {
		this.approveDate = approveDate;
	}
	
	public String getApprover() {
		return approver;
	}
	
	public void setApprover(String approver) {
		this.approver = approver;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public LanguageMasterUtil getLanguageMasterUtil() {
		return languageMasterUtil;
	}

	public void setLanguageMasterUtil(LanguageMasterUtil languageMasterUtil) {
		this.languageMasterUtil = languageMasterUtil;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTitle_eng() {
		return title_eng;
	}

	public void setTitle_eng(String title_eng) {
		this.title_eng = title_eng;
	}

	public String getTitle_loc() {
		return title_loc;
	}

	public void setTitle_loc(String title_loc) {
		this.title_loc = title_loc;
	}

	public String getTitle_alt() {
		return title_alt;
	}

	public void setTitle_alt(String title_alt) {
		this.title_alt = title_alt;
	}

	public String getBlogContent_eng() {
		return blogContent_eng;
	}

	public void setBlogContent_eng(String blogContent_eng) {
		this.blogContent_eng = blogContent_eng;
	}

	public String getBlogContent_loc() {
		return blogContent_loc;
	}

	public void setBlogContent_loc(String blogContent_loc) {
		this.blogContent_loc = blogContent_loc;
	}

	public String getBlogContent_alt() {
		return blogContent_alt;
	}

	public void setBlogContent_alt(String blogContent_alt) {
		this.blogContent_alt = blogContent_alt;
	}

	public boolean isSameUser() {
		return sameUser;
	}

	public void setSameUser(boolean sameUser) {
		this.sameUser = sameUser;
	}
	
}
