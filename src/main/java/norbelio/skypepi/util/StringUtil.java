/*
 * String, currency and date-time helpers that mostly turn bad input into a fallback value instead
 * of throwing. The date methods shift times by the JVM's whole-hour offset from GMT, worked out in
 * getGMTOffset. The ASCII helpers convert between text and space-separated character codes, and
 * the length helpers decode and strip HTML before counting.
 */
package norbelio.skypepi.util;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.StringEncrypter;

public class StringUtil {
	 
	
	 
	private static Logger logger = LoggerFactory.getLogger(StringUtil.class);
	/**
	 * Whitespace-only strings count as empty, as does null.
	 */
	public static boolean isEmpty(String value) {
		if (value == null)
			return true;
		value = value.trim();
		if (value.equals(""))
			return true;
		if (value.length() < 1)
			return true;

		return false;
	}	
	
	/**
	 * "$1,234.56" loses "$" and "," to become 1234.56, and "#,###" then rounds it half-even to
	 * "1,235"; null, empty or non-numeric input gives "0.".
	 */
	public static String formatCurrency(String amt){
		try{
			if(amt == null || "".equals(amt))
				return "0.";
			else{
				amt = amt.replace("$", "").replace(",", "");
				Double amtDbl = Double.valueOf(amt);
				DecimalFormat decimalFormat = new DecimalFormat("#,###");
				amt = decimalFormat.format(amtDbl);
				return amt;
			}
		}catch(Exception e){
			return "0.";	
		}
	}
	/**
	 * Returns the text before the first "T", or the whole string when it has none; null input is
	 * caught and yields "".
	 */
	public static String getTDate(String date) {
		try{
			return date.split("T")[0];
		}catch(Exception e){
			logger.error(" - getTDate() "+ e.fillInStackTrace());
			return "";
		}
	}
	
	public static String getCurrentDateTime_YMD() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
	
	public static String getCurrentDateTime_DMY() {
		return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
	}
	
	/**
	 * Input must match Timestamp.valueOf's yyyy-mm-dd hh:mm:ss[.f] form; it is re-emitted as
	 * dd/MM/yyyy, and any other form yields "".
	 */
	public static String getDate(String dateTime) {
		if (dateTime==null || dateTime.equals(""))
			return "";
		String dt="";
		SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy");
		try {
			dt = sf.format(Timestamp.valueOf(dateTime));
		} catch (Exception e) {
			logger.error("Invalid date format");
		}
		
		return dt;
	} 

	
	/**
	 * Parses dd/MM/yyyy HH:mm:ss, or yyyy-MM-dd HH:mm:ss when isDBDateTime, and returns the same
	 * pattern plus the GMT offset in hours. On a parse failure the calendar keeps the current
	 * time, so the shifted current time is returned.
	 */
	public static String getAdjustedDateTimeOnGMTOffset(String dateTime,boolean isDBDateTime) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); 
		if (dateTime==null || dateTime.equals(""))
			return "";
		if(isDBDateTime)
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(dateFormat.parse(dateTime));
		} catch (ParseException e) {			
			e.printStackTrace();
		}
		cal.add(Calendar.HOUR,getGMTOffset());
		return dateFormat.format(cal.getTime());
	} 
	
	public static int getGMTOffset() {
		return getGMTOffset(true);
	} 
	
	public static int getGMTOffset(boolean isPositive) {
		Calendar systemCal = Calendar.getInstance();
		TimeZone currentTimeZone = systemCal.getTimeZone();
		Calendar currentDt = new GregorianCalendar(currentTimeZone,Locale.ENGLISH);
		// The offset is taken for the current date, so daylight saving in effect now is included.
		int gmtOffset = currentTimeZone.getOffset(currentDt.get(Calendar.ERA),currentDt.get(Calendar.YEAR),currentDt.get(Calendar.MONTH),
		    currentDt.get(Calendar.DAY_OF_MONTH),currentDt.get(Calendar.DAY_OF_WEEK),currentDt.get(Calendar.MILLISECOND)
		);
		// milliseconds to whole hours
		gmtOffset = gmtOffset/(60*60*1000);
		if(!isPositive)
			gmtOffset = gmtOffset*-1;
		return gmtOffset;
	}
	
	/**
	 * Subtracts the offset from now: on a UTC+5 server the result is five hours earlier than local
	 * time.
	 */
	public static String getSystemDateTimeGMTOffset() {		
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int hoursGMTOffset = getGMTOffset(false);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR,hoursGMTOffset);
		return sdf.format(cal.getTime());
	}

	/**
	 * Parses with the caller's pattern, adds the positive offset and always formats as yyyy-MM-dd
	 * HH:mm:ss. On a parse failure the current time is shifted instead.
	 */
	public static String getDBDateTimeGMTOffset(String dateTime,String dateFormat) {
		if (dateTime==null || dateTime.equals(""))
			return "";
		SimpleDateFormat sdf  = new SimpleDateFormat(dateFormat); 
		int hoursGMTOffset = getGMTOffset(true);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(dateTime));
		} catch (ParseException e) {
			logger.error("getDBDateTimeGMTOffset: "+e.fillInStackTrace());
		}
		cal.add(Calendar.HOUR,hoursGMTOffset);
		sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(cal.getTime());
	}
	
	/**
	 * Defaults the input pattern to dd-MM-yyyy HH:mm:ss.
	 */
	public static String getDBDateTimeGMTOffset(String dateTime) {
		return getDBDateTimeGMTOffset(dateTime,"dd-MM-yyyy HH:mm:ss");
	}
	/**
	 * @param value
	 * @param defaultValue
	 */
	public static <T> T getValue(String value,T defaultValue) {
		// With an Integer default, "12" becomes 12 and "abc" throws, is caught, and yields the
		// default; any other default returns the string unchanged.
		try {
		    Object obj = value;
			if (obj == null)
				return defaultValue;			
			if (defaultValue instanceof Integer){				
				return (T) Integer.valueOf(obj.toString());
			}
			else
				return (T) obj;
		} catch (Exception ex) {
			
			ex.printStackTrace();
		}	
		
		return defaultValue;
	}
	/**
	 * Delegates to StringEncrypter; its EncryptionException reaches the caller.
	 */
	public static String  decrypt (String encryptedString) throws StringEncrypter.EncryptionException 
	 {

	  
	  StringEncrypter se = new StringEncrypter();
	    String cleartext = se.decrypt(encryptedString);
	    return cleartext;
	 }
	/**
	 * "1,234.56" becomes "1234": commas are removed and everything from the first "." is cut. amt
	 * must be non-null.
	 */
	public static String  cleanCurrency(String amt){
		amt = amt.replace(",", "");
		int pos =amt.indexOf(".");
		if (pos >= 0)
			amt=amt.substring(0, pos);
		return amt;
		
	}
	
	/**
	 * "72 105" decodes to "Hi". Any part that is not an integer, including the empty part left by
	 * a double space, makes it return the input unchanged.
	 */
	public static String  asciiToString(String input){
		String title="";
		try {
		String[] parts = input.split(" ");
		for(String s: parts) {
		    title+=(new Character((char) Integer.parseInt(s)).toString());
		}
		return title;
		}catch (Exception e) {
			return input;
		}
		
	}
	
	/**
	 * Decodes, strips markup with Jsoup's text() and keeps at most 150 characters. "..." is added
	 * only when a 151st character exists, so exactly 150 characters come back without it.
	 */
	public static String  asciiToStringEllipsis(String content){
		String title="";
		content= asciiToString(content);
		content =Jsoup.parse(content).text();
		int ctr=0;
		try {
			for (char ch : content.toCharArray()) {
				++ctr;
				if(ctr>150){
					title+="...";	
					return title;
				}
				title+=ch;
				
			}
			return title;
		}catch (Exception e) {
			return content;
		}
		
	}
	/**
	 * Counts the length after the same decode and markup strip, so tags and entities do not count
	 * toward maxLength.
	 */
	public static boolean  isMoreThanMax(String content,int maxLength){
		boolean retVal =false;
		content= asciiToString(content);
		content =Jsoup.parse(content).text();
		try {
			if(content.length()>maxLength){	
				retVal =true;
			}
			return retVal;
		}catch (Exception e) {
			return retVal;
		}
		
	}
	/**
	 * Inverse of asciiToString: "Hi" gives "72 105". Null input is caught and yields "".
	 */
	public static String  stringToAscii(String s){
		String title="";
		try {
		 	for (char ch : s.toCharArray()) {
				if(title.equals(""))
				title+=(int)ch;
				else
					title+=" "+(int)ch;	
			}
			return title;
		}catch (Exception e) {
			return title;
		}
		
	}
	  public static void main (String ... args) throws StringEncrypter.EncryptionException{
		 
	    StringEncrypter se = new StringEncrypter();
	   se.encrypt("SPP");
	  }	
	 
	
	
}
