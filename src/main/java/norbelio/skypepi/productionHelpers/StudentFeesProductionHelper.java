/*
 * Prepares the student fee page: preFetch loads the signed-in student's record into a FetchStudent
 * and sets the alternate language. The page reads these through the getters, along with the
 * configured transaction count.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.bean.FetchStudent;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class StudentFeesProductionHelper extends WbdProductionHelper {

	private FetchPerson fetchPerson = null;
	private FetchStudent fetchStudent = null;
    private int recordsNoTransactions = 20;
    
    private AltLang altLang;
    
    public StudentFeesProductionHelper(Properties params) {
        super(params);
        try{
        	// A missing or non-numeric "recordsNoTransactions" property makes parseInt throw, so
        	// the count falls back to 20.
        	recordsNoTransactions = Integer.parseInt(params.getProperty("recordsNoTransactions"));
        }catch(Exception e){
        	recordsNoTransactions = 20;
        }
    }

    @Override
    public XData preFetch(UimData ud) throws Exception {
    	JspHelper uh = (JspHelper)ud;
    	HttpServletRequest request = uh.getRequest();
    	
    	//** Getting Person's Details
		int id = 0;
		// If the sign-on ID cannot be read, 0 is passed to fetchStudent.
		try{
			id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
		}catch(Exception e){
			id = 0;//** Set to 0 **//
		}
		FetchPerson person = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.PERSON, new FetchPerson());

		// A new FetchStudent is created on each call, replacing any earlier one or one set through
		// setFetchStudent.
		fetchStudent = new FetchStudent();
		fetchStudent.fetchStudent(id, "", request);
		this.setAltLang(WebUtil.getAltLang( ud ));
		return null;
    }

	public FetchPerson getFetchPerson() {
		return fetchPerson;
	}
	
	public int getRecordsNoTransactions(){
		return recordsNoTransactions;
	}

	public AltLang getAltLang() {
		return altLang;
	}


	public void setAltLang(AltLang altLang) {
		this.altLang = altLang;
	}

	public FetchStudent getFetchStudent() {
		return fetchStudent;
	}

	public void setFetchStudent(FetchStudent fetchStudent) {
		this.fetchStudent = fetchStudent;
	}

}
