/*
 * Loads one blog post for its detail page by the blogId parameter, keeps the record in reply, and
 * formats its published date as day, full month name and year. Any failure logs the error and
 * redirects to the blogListingNavpoint page. Such failures include a missing or non-numeric id, a
 * "notfound" result, and a malformed date.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.data.XDataException;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.Date;
import java.util.Properties;

import org.apache.log4j.Logger;

import norbelio.misc.JspHelper;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

public class BlogDetailsProductionHelper extends WbdProductionHelper {
	
	private XData reply;
	private static Logger logger = Logger.getLogger(BlogDetailsProductionHelper.class);
	private String blogId;
	private String date;
	private String backLink;
	
	public BlogDetailsProductionHelper(Properties prop) {
		super(prop);
		// Redirect target used whenever preFetch fails.
		backLink=prop.getProperty("blogListingNavpoint");
	}

	public XData preFetch(UimData ud) throws Exception {
		logger.debug("preFetch() start...");
		
		JspHelper uh = (JspHelper) ud;

		try{
		String blogId = uh.getRequest().getParameter("blogId");
		// new Integer throws for a null or non-numeric id, which leads to the redirect. The stored
		// id is normalised, e.g. "007" becomes "7", while the query below still sends the raw
		// parameter.
		setBlogId(new Integer(blogId) + "");

		Xpc xpc = PublicUtil.getXpc();
		xpc.start("phinza.D.blog", "select");	
		xpc.attrib("blogId", blogId );		
		XData data = xpc.run();

		//handle invalid blog id - redirect to blog list
		if (data.getRootType().equals("notfound")) {
			throw new XDataException("No blog found, redirected to blog list");
		}

		setReply(data);	
		// Keeps only the part before the first space of publishedDate, which is expected as
		// year-month-day, and splits it on "-".
		String date = reply.getText("//publishedDate").split(" ")[0];
		int year = Integer.parseInt(date.split("-")[0]);
		int month = Integer.parseInt(date.split("-")[1]);
		int d = Integer.parseInt(date.split("-")[2]);
		// The Date constructor counts years from 1900 and months from zero, hence the two
		// adjustments.
		Date dateDate = new Date(year-1900, month-1, d);
		setDate(PublicUtil.formatDate(dateDate, "dd MMMMM yyyy"));
		} catch(Exception e) {
			// The redirect happens here, but preFetch still returns null normally.
			logger.error("preFetch() " + e.fillInStackTrace());
			//redirect to blog list page
			uh.getResponse().sendRedirect(backLink);
		} finally{
			logger.debug("preFetch() end...");
		}
		
		return null;
	}

	public XData getReply() {
		return reply;
	}

	public void setReply(XData reply) {
		this.reply = reply;
	}

	public String getBlogId() {
		return blogId;
	}

	public void setBlogId(String blogId) {
		this.blogId = blogId;
	}
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
