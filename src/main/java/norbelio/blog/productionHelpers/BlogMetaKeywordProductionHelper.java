/*
 * Looks up one blog by the request's blogId and keeps its tags, title and meta description for the
 * page's meta data. preFetch reads the parameter and runs an Xpc select on phinza.D.blog. It then
 * copies the reply's tags, title and metaDesc texts into fields that the page reads through the
 * getters. When metaDesc is null or empty, the placeholder "---" is stored instead. Any exception
 * inside is caught and only logged at debug level.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

import norbelio.misc.JspHelper;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

public class BlogMetaKeywordProductionHelper extends WbdProductionHelper {           

   private static Logger logger = Logger.getLogger(BlogMetaKeywordProductionHelper.class);
    
    private XData reply;
    /**
     * Defaults are empty strings, so a page still gets non-null values when preFetch fails before
     * setting them.
     */
    private String blogId = "";
    private String tags ="";
    private String metaDesc="";
    private String title="";
    

    @Override
    public XData preFetch(UimData ud) throws Exception{        
        logger.debug("preFetch() start...");
        try{
            JspHelper uh = (JspHelper) ud;
            HttpServletRequest request = uh.getRequest();
           
            // getParameter returns null when blogId is absent, and that null is passed on as the
            // select attribute.
            this.setBlogId(request.getParameter("blogId"));
            Xpc xpc = PublicUtil.getXpc();
            xpc.start("phinza.D.blog", "select");
            xpc.attrib("blogId", this.blogId);
            this.setReply(xpc.run());
            this.setTags(this.reply.getText("//tags"));
            this.setTitle(this.reply.getText("//title"));
            // A reply with an empty or missing metaDesc element gives "---" rather than an empty
            // meta description.
            if(this.reply.getText("//metaDesc") != null && !"".equals(this.reply.getText("//metaDesc"))){
                this.setMetaDesc(this.reply.getText("//metaDesc"));
            }else{
                this.setMetaDesc("---");
            }
            
           

        } catch(Exception ex){
            // The failure is swallowed: fields set before the error keep their new values and the
            // rest keep whatever they held before.
            logger.debug("preFetch() end...");
        }
       
        logger.debug("enclosing_method() end...");

        // Always returns null; results are exposed only through the getters.
        return null;           
    }

    public BlogMetaKeywordProductionHelper(Properties p){
        super(p);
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
     * @return the reply
     */
    public XData getReply() {
        return reply;
    }

    /**
     * @param reply the reply to set
     */
    public void setReply(XData reply) {
        this.reply = reply;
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
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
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
}
