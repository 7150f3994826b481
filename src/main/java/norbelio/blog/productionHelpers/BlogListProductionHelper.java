/*
 * Builds the blog-listing query for a page and keeps its result for the page to read. The
 * constructor takes the count, type, category and comma-separated id lists from configuration
 * properties. preFetch runs per request: it records the request's alternate language and language
 * code and replaces the configured site ids with the session's site. It then runs an Xpc select on
 * blog.blogDetails, filtered by the two where-clause builders and ordered by published date
 * ascending, and stores the reply (or an error wrapper) in recentBlog. preFetch returns null, so
 * callers read results only through the getters.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

/**
 *
 * @see WbdProductionHelper
 *
 */
public class BlogListProductionHelper  extends WbdProductionHelper
{
    private static Logger logger = Logger.getLogger(BlogListProductionHelper.class);

    private int blogCount;
    private int characterCount;
    private int visibleBlog;
    private String blogType;
    private String category;
    /**
     * Holds either the query reply or an error element wrapping the exception message, so readers
     * must handle both shapes.
     */
    private XData recentBlog;


    private String blogNewsBuying;
    private String[] categoryIds;
    /**
     * Filled from the siteIds property at construction, but each preFetch call overwrites it with
     * a one-element array from the session.
     */
    private String[] siteIds;
    private String languageCodeSelected;
    private AltLang altLang;

    public BlogListProductionHelper(Properties prop){
        super(prop);
        try{
             // Integer.parseInt throws on a missing or non-numeric property; the catch below then
             // leaves every later field at its default (0 or null) while earlier setters keep
             // their values.
             setBlogCount(Integer.parseInt(prop.getProperty("blogCount")));
             setCharacterCount(Integer.parseInt(prop.getProperty("characterCount")));
             setVisibleBlog(Integer.parseInt(prop.getProperty("visibleBlog")));
             setBlogType(prop.getProperty("blogType"));
             setCategory(prop.getProperty("category"));

             String categoryIds = prop.getProperty("categoryIds");
             String siteIds = prop.getProperty("siteIds");

             // split(",") turns "3,7" into {"3","7"}; an empty property yields {""}, which
             // getBlogCatSiteWhereClause reads as "no filter".
             setCategoryIds(categoryIds.split(","));
             setSiteIds(siteIds.split(","));

        }catch(Exception e){
            // The error is only logged, so construction still succeeds with partly set fields.
            logger.error("BlogListProductionHelper() "+e.fillInStackTrace());
        }
    }
    /**
     * Fills the per-request state and runs the listing query; the page reads the outcome via
     * getRecentBlog, not the return value.
     */
    @Override
    public XData preFetch(UimData ud) throws Exception {
        logger.debug("preFetch() start...");
        JspHelper uh = (JspHelper)ud;
        HttpServletRequest request = uh.getRequest();


        setAltLang ( WebUtil.getAltLang(ud) );

        siteIds = new String[1];
        // The session's site id becomes the only site filter, and "0" is used when the session has
        // none.
        siteIds[0] = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SITE_ID, "0");

        setLanguageCodeSelected(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.LANGUAGE, "en_EN"));

        Xpc xpc = PublicUtil.getXpc();
        xpc.start("blog.blogDetails", "select");

        xpc.attrib("deleted", false);
        
        // Only the exact, case-sensitive value "Featured" adds the featured restriction; any other
        // blogType lists all non-deleted blogs.
        if ("Featured".equals(this.getBlogType())) {
            xpc.attrib("featured", true); // to select featured blog only
        }
        // The expiry/approval clause and the category/site clause are passed as two separate
        // whereClause inputs to the same select.
        xpc.input(this.getBlogWhereClause());
        xpc.input(this.getBlogCatSiteWhereClause());
        xpc.input("<orderClause><publishedDate orderType='asc'/></orderClause>");

        try{
            // A failing run does not propagate; the error text is stored instead, so preFetch
            // itself completes normally here.
            this.setRecentBlog(xpc.run());
        }catch (Exception e){
            this.setRecentBlog(new XData("<error>"+e.getMessage()+"</error>"));
        }

        logger.debug("preFetch() end...");
        return null;
    }

    /**
     * Keeps blogs that are not yet expired, meaning expirationDate is at or after now or is empty,
     * and that have an approveDate.
     */
    public StringBuffer getBlogWhereClause(){

        StringBuffer xml = new StringBuffer();
        xml.append ("<whereClause>\n");
         xml.append ("\t<expr op='and' returnType='char'>\n");

            xml.append ("\t\t<expr op='or' returnType='char'>\n");
            xml.append ("\t\t\t<expr op='ge' returnType='char'>\n");
            xml.append ("\t\t\t\t<operand>expirationDate</operand>\n");
            // The current date and time are taken on every call, so each request compares against
            // its own moment.
            xml.append ("\t\t\t\t<operand type='literal'>"+PublicUtil.getCurrentDateAndTime()+"</operand>\n");
            xml.append ("\t\t\t</expr>\n");

            xml.append ("\t\t\t<expr op='eq' returnType='char'>\n");
            xml.append ("\t\t\t\t<operand>expirationDate</operand>\n");
            // An empty literal matches blogs stored with no expiration date, so they never drop
            // out of the list.
            xml.append ("\t\t\t\t<operand type='literal'></operand>\n");
            xml.append ("\t\t\t</expr>\n");
            xml.append ("\t\t</expr>\n");


             //drafts should not be shown to the public
             xml.append ("\t\t<expr op='notnull' returnType='char'>\n");
             xml.append ("\t\t\t<operand>approveDate</operand>\n");
             xml.append ("\t\t</expr>\n");

         xml.append ("\t</expr>\n");
        xml.append ("</whereClause>");
          return xml;
    }
    /**
     * Produces (category = any listed id) AND (site = any listed id); for categoryIds {"3","7"}
     * and siteIds {"1"} the result is (blogCategoryId2 = 3 OR blogCategoryId2 = 7) AND mapSiteId =
     * 1.
     */
    public StringBuffer getBlogCatSiteWhereClause(){
        StringBuffer xml = new StringBuffer();
        xml.append("<whereClause>\n");
        xml.append("\t<expr op='and' returnType='char'>\n");

        // Only the first element is checked for emptiness, so a configured list that starts with
        // an empty entry skips the whole category filter.
        if (this.getCategoryIds().length > 0 && !this.getCategoryIds()[0].equals("")){
            xml.append("\t\t<expr op='or' returnType='char'>\n");
            for (String catId: this.getCategoryIds()){
                xml.append("\t\t\t<expr op='eq' returnType='char'>\n");
                xml.append("\t\t\t\t<operand>blogCategoryId2</operand>\n");
                xml.append("\t\t\t\t<operand type='literal'>"+catId+"</operand>\n");
                xml.append("\t\t\t</expr>\n");
            }
            //close category section
            xml.append("\t\t</expr>\n");
        }
        //build site id
        if (this.getSiteIds().length > 0 && !this.getSiteIds()[0].equals("")){
            xml.append("\t\t<expr op='or' returnType='char'>\n");
            for (String site: this.getSiteIds()){

                xml.append("\t\t\t<expr op='eq' returnType='char'>\n");
                xml.append("\t\t\t\t<operand>mapSiteId</operand>\n");
                xml.append("\t\t\t\t<operand type='literal'>"+site+"</operand>\n");
                xml.append("\t\t\t</expr>\n");
            }
            xml.append("\t\t</expr>\n");
        }


        //close whereclause
        xml.append("\t</expr>\n");
        xml.append("</whereClause>");
        
        return xml;
    }

    public int getBlogCount() {
        return blogCount;
    }

    public void setBlogCount(int blogCount) {
        this.blogCount = blogCount;
    }

    public String getBlogType() {
        return blogType;
    }

    public void setBlogType(String blogType) {
        this.blogType = blogType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public XData getRecentBlog() {
        return recentBlog;
    }

    public void setRecentBlog(XData recentBlog) {
        this.recentBlog = recentBlog;
    }

    public int getCharacterCount() {
        return characterCount;
    }

    public void setCharacterCount(int characterCount) {
        this.characterCount = characterCount;
    }

    public int getVisibleBlog() {
        return visibleBlog;
    }

    public void setVisibleBlog(int visibleBlog) {
        this.visibleBlog = visibleBlog;
    }

    public String getBlogNewsBuying() {
        return blogNewsBuying;
    }

    public void setBlogNewsBuying(String blogNewsBuying) {
        this.blogNewsBuying = blogNewsBuying;
    }

    public String[] getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String[] categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String[] getSiteIds() {
        return siteIds;
    }

    public void setSiteIds(String[] siteIds) {
        this.siteIds = siteIds;
    }

    public String getLanguageCodeSelected() {
        return languageCodeSelected;
    }

    public void setLanguageCodeSelected(String languageCodeSelected) {
        this.languageCodeSelected = languageCodeSelected;
    }

    public AltLang getAltLang() {
        return altLang;
    }

    public void setAltLang(AltLang altLang) {
        this.altLang = altLang;
    }
}
