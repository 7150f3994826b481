/*
 * Supplies the student home page with its alternate language and, when configured, the current
 * announcements. The constructor reads the "snippets" property, and preFetch calls the
 * announcements service only when that property equals "Announcements".
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;
import norbelio.wbd.WbdProductionHelper;

/**
 * This Wbd Production Helper fetches the data rendered by the student home page,
 * including the current announcements.
 * 
 */
public class StudentHomeProductionHelper extends WbdProductionHelper {
	
	static Logger logger = LoggerFactory.getLogger( StudentHomeProductionHelper.class );
	private AltLang altLang;
	private Boolean isParent;
	private XData announcements;
	private String snippets;
	
	
	
	public StudentHomeProductionHelper(Properties prop) {
		super(prop);
		this.snippets = prop.getProperty("snippets");
	}

	public XData preFetch(UimData ud) throws Exception {
		
		try{
			((JspHelper)ud).getRequest();
			this.setAltLang( WebUtil.getAltLang( ud ));
			// The instanceof test also rules out a null property, so pages configured without
			// snippets make no service call.
			if(this.snippets instanceof String && "Announcements".equals(this.snippets)){
				Xpc xpc = new ServiceXpc(((JspHelper)ud).getRequest());
				xpc.start("pepi.ws.getCurrentAnnouncements", "getCurrentAnnouncements");
				XData data = xpc.run();
				setAnnouncements(data);
			}
				
		}catch(Exception e){
			// Failures are printed to standard output and swallowed, so announcements keeps its
			// earlier value or stays null.
			System.out.println("ERROR");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
                                        
		return null;
	}

	public AltLang getAltLang() {
		return altLang;
	}

	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}


	public void setParent(Boolean isParent) {
		this.isParent = isParent;
	}
	
	public Boolean isParent() {
		return isParent;
	}

	public XData getAnnouncements() {
		// Never returns null: an empty XData is returned when no announcements were loaded.
		return (this.announcements == null ? new XData() : this.announcements);
	}

	public void setAnnouncements(XData announcements) {
		this.announcements = announcements;
	}
	
	
	
}
