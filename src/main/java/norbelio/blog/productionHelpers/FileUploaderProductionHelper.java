package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.wbd.WbdProductionHelper;

public class FileUploaderProductionHelper extends WbdProductionHelper
{
    private String blogId;

    public FileUploaderProductionHelper(Properties p) {
        super(p);

        blogId = "";
    }

    @Override
    public XData preFetch(UimData ud) throws Exception
    {
        // Get the parent blogId, (if this is not a new blog).
        HttpServletRequest request = ((JspHelper)ud).getRequest();
        String temp = request.getParameter("blogId");
        // null, an empty value, the text "null" and "0" all mean there is no existing blog. Each
        // one gives an empty blogId, the same value the constructor sets.
        if (temp == null
                || temp.equals("")
                || temp.equals("null")
                || temp.equals("0")) {
            // This is a new blog document
            setBlogId("");
        } else {
            // We do have a blogId
            setBlogId(temp);
        }
        return null;
    }

    public String getBlogId()
    {
        return blogId;
    }

    public void setBlogId(String blogId)
    {
        this.blogId = blogId;
    }
    
}
