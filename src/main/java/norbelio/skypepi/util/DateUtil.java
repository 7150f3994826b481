/*
 * Static helpers that read the system clock through Calendar or Date in the default time zone and
 * format the current date as zero-padded strings, compare a yyyy-mm-dd string with today, reformat
 * web-service timestamps, and turn start times plus minute durations into "start - end" ranges.
 * The methods share no state apart from the logger and can be called in any order.
 */
package norbelio.skypepi.util;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtil {

	static Logger logger = LoggerFactory.getLogger(DateUtil.class);

	//returns current date & time string in yyyy-mm-dd hh:mm:ss
	public static String getCurrentDateTime(){
			  
		 Calendar cal = Calendar.getInstance();
		 int year = cal.get(Calendar.YEAR);
		 // Calendar.MONTH is zero-based, so January reads 0 and becomes 1 here.
		 int month = cal.get(Calendar.MONTH)+1;
		 int day = cal.get(Calendar.DAY_OF_MONTH);
		 int hour = cal.get(Calendar.HOUR_OF_DAY);
		 int minute = cal.get(Calendar.MINUTE);
		 int second = cal.get(Calendar.SECOND);
		 
		 String monthString = "";
		 // Values below 10 get a leading zero, so month 3 becomes "03" while day 12 stays "12",
		 // and every field after the year is two digits.
		 if(month > 9){
			 monthString = String.valueOf(month);
		 }else{
			 monthString = "0"+String.valueOf(month);
		 }
		 
		 String dayString = "";
		 if(day > 9){
			 dayString = String.valueOf(day);
		 }else{
			 dayString = "0"+String.valueOf(day);
		 }
		 
		 String hourString = "";
		 if(hour > 9){
			 hourString = String.valueOf(hour);
		 }else{
			 hourString = "0"+String.valueOf(hour);
		 }
		 
		 String minuteString = "";
		 if(minute > 9){
			 minuteString = String.valueOf(minute);
		 }else{
			 minuteString = "0"+String.valueOf(minute);
		 }
		 
		 String secondString = "";
		 if(second > 9){
			 secondString = String.valueOf(second);
		 }else{
			 secondString = "0"+String.valueOf(second);
		 }
		 
		 String currentDateTime = "";
		 currentDateTime = year+"-"+monthString+"-"+dayString+" "+hourString+":"+minuteString+":"+secondString;
		
		return currentDateTime;
	}
	
	//returns current date string in yyyy-mm-dd
	public static String getCurrentDate(){
		
		 Calendar cal = Calendar.getInstance();
		 int year = cal.get(Calendar.YEAR);
		 int month = cal.get(Calendar.MONTH)+1;
		 int day = cal.get(Calendar.DAY_OF_MONTH);
		 
		 String monthString = "";
		 if(month > 9){
			 monthString = String.valueOf(month);
		 }else{
			 monthString = "0"+String.valueOf(month);
		 }
		 
		 String dayString = "";
		 if(day > 9){
			 dayString = String.valueOf(day);
		 }else{
			 dayString = "0"+String.valueOf(day);
		 }
		 
		 String currentDateTime = "";
		 currentDateTime = year+"-"+monthString+"-"+dayString;
		
		return currentDateTime;
	}
	
	//date exepected in yyyy-mm-dd format
	//returns false if date passed has expired or is null/empty
	public static boolean compareDateToCurrentDate(String date){
		
		// Null or empty input skips the block and returns false; text that is not three
		// dash-separated numbers throws out of the method uncaught.
		boolean returnVal=false;
		
		if(date!=null && !date.equals("")){
		Calendar currentCal= Calendar.getInstance();
		Calendar dateCal= Calendar.getInstance();
		
		//Current Date
		int currentYear = currentCal.get(Calendar.YEAR);
		int currentMonth = currentCal.get(Calendar.MONTH)+1;
		int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
		
		// Only the date fields are set, so both calendars keep the time of day taken when they
		// were created; dateCal is created a moment later, so for today's date currentCal is equal
		// to or just before it and the result is true.
		currentCal.set(currentYear,currentMonth-1,currentDay);
		
		String[] dateSplit = date.split("-");
		
		//for closingDate
		int year = Integer.parseInt(dateSplit[0]);
		int month = Integer.parseInt(dateSplit[1]);
		int day = Integer.parseInt(dateSplit[2]);
		
		
		// Calendar is lenient here, so an out-of-range value rolls over: month 13 becomes January
		// of the next year.
		dateCal.set(year,month-1,day);
		
		// Today or any later date yields true, an earlier date false.
		if(currentCal.before(dateCal)){
			returnVal=true;
		}else if(currentCal.after(dateCal)){
			returnVal=false;
		}else if(currentCal.equals(dateCal)){
			returnVal=true;
		}else{
			returnVal=false;
		}
	}
		return returnVal;
	}
	
	//date exepected in yyyy-mm-dd format
	//returns true if date passed has expired 
	public static boolean isDateExpired(String date){
		
		// Same comparison as compareDateToCurrentDate with the result inverted, but with no null
		// or empty check, so null throws NullPointerException.
		Calendar currentCal= Calendar.getInstance();
		Calendar dateCal= Calendar.getInstance();
		
		//Current Date
		int currentYear = currentCal.get(Calendar.YEAR);
		int currentMonth = currentCal.get(Calendar.MONTH)+1;
		int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
		
		currentCal.set(currentYear,currentMonth-1,currentDay);
		
		String[] dateSplit = date.split("-");
		
		//for closingDate
		int year = Integer.parseInt(dateSplit[0]);
		int month = Integer.parseInt(dateSplit[1]);
		int day = Integer.parseInt(dateSplit[2]);
		
		
		dateCal.set(year,month-1,day);
		
		// Today counts as not expired; only a date strictly before today returns true.
		if(currentCal.before(dateCal)||currentCal.equals(dateCal)){
			return false;
		}else if(currentCal.after(dateCal)){
			return true;
		}
		else{
			return false;
		}
	}
	
	//returns current date in dd-MMM-yy format
	public static String getCurrentDateMonthString(){
	
		String pattern = "dd-MMM-yy";

		Date now = new Date();
    
        // The MMM month abbreviation comes from the default locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        
        return format.format(now);
	}
	
	//returns current date with a fixed time in yyyy-mm-ddThh:mm:ss as in web service format
	public static String getCurrentDateTimeWSFormat(){
		  
		 Calendar cal = Calendar.getInstance();
		 int year = cal.get(Calendar.YEAR);
		 int month = cal.get(Calendar.MONTH)+1;
		 int day = cal.get(Calendar.DAY_OF_MONTH);
		 // The time part is always the fixed 10:12:13; each value is above 9, so it prints
		 // correctly without padding.
		 int hour = 10;
		 int minute = 12;
		 int second = 13;
		 
		 String monthString = "";
		 if(month > 9){
			 monthString = String.valueOf(month);
		 }else{
			 monthString = "0"+String.valueOf(month);
		 }
		 
		 String dayString = "";
		 if(day > 9){
			 dayString = String.valueOf(day);
		 }else{
			 dayString = "0"+String.valueOf(day);
		 }
		 
		String date = year+"-"+monthString+"-"+dayString+"T"+hour+":"+minute+":"+second;
		
		return date;
	}
	
	//date expected in yyyy-mm-ddThh:mm:ss format
	public static String convertDateToDisplayToFormat(String wsDate, String toDateFormat){
		try{
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(toDateFormat);	
			// Turns "yyyy-mm-ddThh:mm:ss+hh:mm" into "yyyy-mm-dd hh:mm:ss", the form
			// Timestamp.valueOf accepts; only a + offset is cut off, so a trailing Z or a - offset
			// makes valueOf throw and the method returns a single space.
			wsDate = wsDate.replace("T", " ");
			wsDate = wsDate.split("\\+")[0];
			
		  	Timestamp dateTime = Timestamp.valueOf(wsDate);
		  	
			return simpleDateFormat.format(dateTime);
			
		}
		catch(Exception e){
			logger.error(" - convertDateToDisplayToFormat() "+e.getMessage()+"["+wsDate+"]");
			// Any failure, including a null date or an invalid pattern, is logged and yields " "
			// instead of an exception.
			return " ";
		}
	}
	
	//always returns an empty string
	public static String convertDateToDisplayListFormat(String date){
		String listDate = "";
		
		return listDate;
	}
	
	public static String getSessionTimes(String startTime,String duration)
	{
		String endTime = "";
		String session = "";
		
		// An empty or blank duration returns startTime unchanged; a null duration throws.
		if("".equals(duration.trim())){
			return startTime;
		}
		// Comma-separated start times are paired by index with comma-separated minute durations,
		// and a shorter durations list throws ArrayIndexOutOfBoundsException; "09:00,14:00" with
		// "60,30" gives "09:00 - 10:00 14:00 - 14:30 ", ending in a space.
		if(startTime.indexOf(",") != -1){
			String[] startTimes = startTime.split(",");
			String[] durations = duration.split(",");
			startTime ="";
			for(int ctr=0; ctr<startTimes.length; ctr++)
			{
			
				 // Time.valueOf needs hh:mm:ss, so each hh:mm start gets ":00" appended.
				 Time tm = Time.valueOf(startTimes[ctr].trim()+":00");
				 
				 Calendar dt = Calendar.getInstance();
				 
				 dt.setTimeInMillis(tm.getTime());
				
				 	
				 dt.add(Calendar.MINUTE, Integer.valueOf(durations[ctr].trim()));
					
				  // kk prints hours 1 to 24, so a range ending at midnight, such as "23:30" plus
				  // 30 minutes, shows 24:00.
				  SimpleDateFormat sf = new SimpleDateFormat("kk:mm");
					  
				  endTime = sf.format(dt.getTime()); 
				  
				  session = session + startTimes[ctr] +" - "+endTime+" "; 
			}
			return session;
		}	
		Time tm = Time.valueOf(startTime+":00");
		System.out.println(tm);
		Calendar dt = Calendar.getInstance();
		dt.setTimeInMillis(tm.getTime());
		startTime.split(":");
		logger.debug("TIME: "+dt.getTime());
		logger.debug("TIME: "+dt.getTime());
		// Unlike the list branch, the duration is not trimmed, so surrounding spaces throw
		// NumberFormatException; "09:30" with "90" gives "09:30 - 11:00".
		dt.add(Calendar.MINUTE, Integer.valueOf(duration));
		SimpleDateFormat sf = new SimpleDateFormat("kk:mm");
		logger.debug("TIME: "+dt.getTime());
		endTime = sf.format(dt.getTime());
		session = startTime +" - "+endTime;
		return session;
	}
}
