/*
 * Loads the signed-on student's payment details and the language object for a receipts page.
 * preFetch reads the sign-on id from the session, asks a new TransactionCollection for the
 * matching payment detail list and keeps it for getStudentPaymentDetailCollection.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.util.ArrayList;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.StudentFinances;
import norbelio.skypepi.data.TransactionCollection;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class ViewReceiptsProductionHelper extends WbdProductionHelper
{

	Logger logger = LoggerFactory.getLogger(ViewReceiptsProductionHelper.class);
	
	private ArrayList<StudentFinances> studentPaymentDetailCollection;
	private AltLang altLang;
	
	public ViewReceiptsProductionHelper(Properties prop)
	{
		super(prop);
	}

	@Override
	public XData preFetch(UimData ud) throws Exception {
		// The outer catch discards every exception and preFetch still returns null, so after a
		// failure the collection or language field may stay unset.
		try
		{
		     HttpServletRequest request = ((JspHelper)ud).getRequest();
			 int id = 0;
			 // If reading the session throws, id stays 0 and the lookup still runs with that id.
			 try
			 {
		    	   id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
			 }
			 catch(Exception e)
			 {
			  id = 0;
			 }
		   
			 TransactionCollection studentTransaction = new TransactionCollection();
			 // Runs before the language lookup, so if it throws, the language object is not set
			 // either.
			 setStudentPaymentDetailCollection(studentTransaction.getStudentPaymentDetailCollection(id, "", request));
			  
			 //Set alt language variables
			 setAltLang(WebUtil.getAltLang(ud));
		
		} catch (Exception e) {
		}
		
        return null;
	}

	public ArrayList<StudentFinances> getStudentPaymentDetailCollection()
	{
		return studentPaymentDetailCollection;
	}

	public void setStudentPaymentDetailCollection(
			ArrayList<StudentFinances> studentPaymentDetailCollection) 
	{
		this.studentPaymentDetailCollection = studentPaymentDetailCollection;
	}

	public AltLang getAltLang() 
	{
		return altLang;
	}

	public void setAltLang(AltLang altLang) 
	{
		this.altLang = altLang;
	}
	
}
