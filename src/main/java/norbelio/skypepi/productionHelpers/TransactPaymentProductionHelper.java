/*
 * Prepares the data for a payment page. preFetch reads the signed-on id and the feeSelections
 * parameter. It also reads the enrolment list and total that ConcludeAndConfirmRequestHandler
 * stores in the session under the same keys. It then writes the fee selection back to the session
 * and builds month and year option lists as JSON objects in vectors for the page to read.
 */
package norbelio.skypepi.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.misc.AltLang;
import com.dinaa.ui.UimData;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

import norbelio.misc.JspHelper;
import norbelio.skypepi.bean.Enrolment;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.wbd.WbdProductionHelper;

public class TransactPaymentProductionHelper extends WbdProductionHelper {

    /**
     * Falls back to 0 when reading the sign-on id throws.
     */
    private int id;
    private String feeSelections = "";
    private Vector<JSONObject> month;
    private Vector<JSONObject> year;
    private AltLang altLang;
    private ArrayList<Enrolment> enrolments;
    private Double totalAmount;

    public TransactPaymentProductionHelper(Properties prop) {
        super(prop);

    }

    @Override
    public XData preFetch(UimData ud) throws Exception {
        JspHelper uh = (JspHelper) ud;
        HttpServletRequest request = uh.getRequest();
        id = 0;
        // The inner try keeps id at 0 if reading the session fails; the other session reads are
        // outside it, and their exceptions leave preFetch.
        try {
            id = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, 0);
        } catch (Exception e) {
            id = 0;
        }
        // Null when the parameter is absent; getFeeSelection turns that into an empty string, but
        // setAttribute below receives the raw value.
        feeSelections = request.getParameter("feeSelections");
        initializeMonthYear();
        enrolments = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.ENROLMENTS, new ArrayList<Enrolment>());
        totalAmount = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.ENROLMENT_AMOUNT, 0.0);
        WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.FEE_SELECTION, feeSelections);
        setAltLang(WebUtil.getAltLang(ud));
        return null;
    }

    /**
     * Any exception is printed and swallowed, so a failure can leave month or year holding a
     * partly filled vector.
     */
    private void initializeMonthYear() {

        try {

            setMonth(new Vector<JSONObject>());
            String[] months = new DateFormatSymbols().getShortMonths();
            int ctr = 1;
            for (String month : months) {
                JSONObject json = new JSONObject();
                // Zero-pads the running counter to two digits, so the first entry is 01 and the
                // tenth 10; the month names themselves are only counted, never stored.
                String mon = (ctr <= 9 ? "0" : "") + ctr;
                json.put("id", mon);
                json.put("desc", mon);
                this.month.add(json);
                ctr = ctr + 1;
            }

            setYear(new Vector<JSONObject>());
            Calendar cal = new GregorianCalendar();
            cal.setTimeInMillis(System.currentTimeMillis());
            int year = cal.get(Calendar.YEAR);

            // Runs eleven times, from the current year Y up to Y+10 inclusive, putting the same
            // integer under both yr and year.
            for (int yr = 0; yr <= 10; yr++) {
                JSONObject json = new JSONObject();
                String ye = year + "";
                json.put("yr", year);
                json.put("year", year);
                this.year.add(json);
                year = year + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Vector<JSONObject> getMonth() {
        return month;
    }

    public Vector<JSONObject> getYear() {
        return year;
    }

    public void setMonth(Vector<JSONObject> month) {
        this.month = month;
    }

    public void setYear(Vector<JSONObject> year) {
        this.year = year;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFeeSelection() {
        return feeSelections == null ? "" : feeSelections;
    }

    public void setFeeSelection(String feeSelections) {
        this.feeSelections = feeSelections;
    }

    public AltLang getAltLang() {
        return altLang;
    }

    public void setAltLang(AltLang altLang) {
        this.altLang = altLang;
    }

    public ArrayList<Enrolment> getEnrolments() {
        return enrolments;
    }

    public void setEnrolments(ArrayList<Enrolment> enrolments) {
        this.enrolments = enrolments;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

}
