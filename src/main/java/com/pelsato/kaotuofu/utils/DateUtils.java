/*
 * Converts between date-time strings, Date values and epoch numbers, and measures the gap between
 * two times, using a fresh SimpleDateFormat in each call. Most parsing methods swallow
 * ParseException and fall back to the current time, so bad input yields 0 or now rather than an
 * exception. The difference methods take the later time first (BigDate) or default it to now, and
 * return hours, seconds, days or milliseconds; a later start gives a negative result. The
 * long-to-string methods accept either seconds or milliseconds.
 */
package com.pelsato.kaotuofu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**返回的精度是小时*/
	public static long getDateHour(String mDate){
		// Example: an mDate 1 day 5 hours 40 minutes ago gives between = 106800 s, day 1 and hour
		// 5, so 29; leftover minutes are dropped.
		long day = 0;
		long hour = 0;
		// Null, empty and the literal "null" all give 0; "/" separators are turned into "-" so
		// slash dates parse too.
		if(mDate!=null&&!mDate.equals("")&&!mDate.equals("null")){
			if(mDate.contains("/")){
				mDate = mDate.replace("/", "-");
			}
			SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date begin = new Date();
			Date end = new Date();
			try {
				// If mDate does not parse, begin stays at the moment it was created, less than a
				// second from end, so the result is 0.
				begin = dfs.parse(mDate);
				// Formatting and reparsing now cuts it to whole seconds, matching the precision of
				// the pattern.
				end = dfs.parse(dfs.format(end));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception ex) {
			}
			long between = (end.getTime() - begin.getTime()) / 1000;//除以1000是为了转换成秒
			day = between / (24 * 3600);
			hour = between % (24 * 3600) / 3600;
		}
		return day*24+hour;
	}
	
	/**返回的精度是秒*/
	public static long getDateSecond(String mDate){
		// Seconds from mDate to now; a future mDate gives a negative count, and blank or
		// unparseable input gives 0.
		if(mDate!=null&&!mDate.equals("")&&!mDate.equals("null")){
			if(mDate.contains("/")){
				mDate = mDate.replace("/", "-");
			}
			SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date begin = new Date();
			Date end = new Date();
			try {
				begin = dfs.parse(mDate);
				end = dfs.parse(dfs.format(end));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception ex) {
			}
			return (end.getTime() - begin.getTime()) / 1000;//除以1000是为了转换成秒
		}
		return 0;
	}
	
	/**返回的精度是秒*/
	public static long getDateSecond1(String BigDate,String mDate){
		// Seconds from mDate to BigDate, both with "/" turned into "-". A ParseException on either
		// returns 0, while a null BigDate throws NullPointerException inside the try, which leaves
		// end at now.
		if(mDate!=null&&!mDate.equals("")&&!mDate.equals("null")){
			if(mDate.contains("/")){
				mDate = mDate.replace("/", "-");
			}
			SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date begin = new Date();
			Date end = new Date();
			try {
				begin = dfs.parse(mDate);
				end = dfs.parse(BigDate.replace("/", "-"));
			} catch (ParseException e) {
				e.printStackTrace();
				return 0;
			} catch (Exception ex) {
			}
			return (end.getTime() - begin.getTime()) / 1000;//除以1000是为了转换成秒
		}
		return 0;
	}
	
	/**
	 * Whole days from smdate to bdate, both "yyyy-MM-dd", found by dividing the millisecond gap by
	 * 86400000; a bdate five days later gives 5. A string that fails to parse leaves the calendar
	 * at its previous time: now for smdate, smdate's time for bdate, which then gives 0.
	 */
	public static int daysBetweenTwo(String smdate,String bdate)
	{
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();    
		 try {
			cal.setTime(sdf.parse(smdate));
		} catch (ParseException e) {
			e.printStackTrace();
		}    
		 long time1 = cal.getTimeInMillis();                 
		 try {
			cal.setTime(sdf.parse(bdate));
		} catch (ParseException e) {
			e.printStackTrace();
		}    
		 long time2 = cal.getTimeInMillis();         
		 long between_days=(time2-time1)/(1000*3600*24);
		    
		return StringUtil.getIntegerFromString(String.valueOf(between_days));           
	}

	/**计算两个时间之间的天数*/
	public static int daysOfTwo(String BigDate,String mDate){
		// Counts calendar-day boundaries rather than 24-hour periods, so 23:00 one day to 01:00
		// the next gives 1. Only mDate has "/" normalized; BigDate is parsed as given.
		int day = 0;
		if(mDate!=null&&!mDate.equals("")&&!mDate.equals("null")){
			if(mDate.contains("/")){
				mDate = mDate.replace("/", "-");
			}
			SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date begin = new Date();
			Date end = new Date();
			try {
				begin = dfs.parse(mDate);
				end = dfs.parse(BigDate);
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception ex) {
			}
			
			Calendar aCalendar = Calendar.getInstance();

			aCalendar.setTime(begin);

			int beginDay = aCalendar.get(Calendar.DAY_OF_YEAR);
			int beginYear = aCalendar.get(Calendar.YEAR);

			aCalendar.setTime(end);

			int endDay = aCalendar.get(Calendar.DAY_OF_YEAR);
			// Walks end's year back to begin's, adding each year's length so the day-of-year
			// values become comparable. Example: begin Dec 31 in a 365-day year and end Jan 1 of
			// the next: endDay 1 becomes 366, and 366 - 365 = 1.
			while (aCalendar.get(Calendar.YEAR) > beginYear) {
				aCalendar.add(Calendar.YEAR, -1);
				endDay += aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
			}
			// Mirror of the loop above for an end in an earlier year, which makes the result
			// negative.
			while (aCalendar.get(Calendar.YEAR) < beginYear) {
				endDay -= aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
				aCalendar.add(Calendar.YEAR, 1);
			}

			day = endDay - beginDay;
		}
		return day;
	}
	
	/**返回时间差中不足一小时部分的毫秒数*/
	public static long getDateSecondMs(String BigDate,String mDate){
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		long ms = 0;
		long msecond = 0;
		// Example: mDate "00:01:02.5" and BigDate "01:03:04.25" pad to .500 and .250 and differ by
		// 3721750 ms, that is 1 h 2 min 1 s 750 ms; the hour is dropped and 121750 is returned.
		if(mDate!=null&&!mDate.equals("")&&!mDate.equals("null")){
			SimpleDateFormat dfs = new SimpleDateFormat("HH:mm:ss.SS");
			Date begin = new Date();
			Date end = new Date();

			// Both times are read as "HH:mm:ss" plus a fraction; a parse failure leaves msecond at
			// 0, so 0 is returned.
			try {
				begin = dfs.parse(padFraction(mDate));
				end = dfs.parse(padFraction(BigDate));
				msecond = (end.getTime() - begin.getTime());
			} catch (Exception ex) {
				ex.printStackTrace();				
			}
			
			day = msecond / (24*60* 60 * 1000);
			hour = msecond / (60 * 60 * 1000) - day * 24;
			min = msecond / (60 * 1000) - day * 24 * 60 - hour * 60;
			sec = msecond / 1000 - day * 24 * 60 * 60 - hour * 60 * 60
					- min * 60;
			ms = msecond - day * 24 * 60 * 60 * 1000- hour * 60 * 60 * 1000
					- min * 60 * 1000 - sec * 1000;
			return (min * 60 + sec) * 1000 + ms;
		}
		return 0;
	}
	
	/**Pads the fractional second to three digits so it is read as milliseconds*/
	private static String padFraction(String time) {
		// SimpleDateFormat reads the fraction as a plain millisecond count, so ".5" would mean 5
		// ms; padding makes "12:00:01.5" become "12:00:01.500". Strings with no dot, or with three
		// or more fractional digits, come back unchanged.
		int dot = time.lastIndexOf('.');
		if (dot < 0) {
			return time;
		}
		StringBuilder sb = new StringBuilder(time);
		while (sb.length() - dot - 1 < 3) {
			sb.append('0');
		}
		return sb.toString();
	}
	
	/**
	 * Reads "minutes:seconds" with fractional seconds allowed, e.g. "1:30.5" gives (60 + 30.5) *
	 * 1000 = 90500 ms. Only the first two parts count, and a non-numeric part throws
	 * NumberFormatException to the caller.
	 */
	public static int getDateSecondMs(String mDate){
		if(mDate!=null&&!mDate.equals("")&&!mDate.equals("null")){
			if(mDate.contains(":")){
				String temp[] = mDate.split(":");
				return (int) ((Float.parseFloat(temp[0])*60+Float.parseFloat(temp[1]))*1000);
			}else{
				return 0;
			}
		}else{
			return 0;
		}
	}

	/**返回yyyy-MM-dd HH:mm:ss格式的时间*/
	public static String getNowDate(){
		String mDate = null;
		// Formats in the device's default time zone and locale, as do the other formatters here.
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date end = new Date();
		try {
			mDate = dfs.format(end);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mDate;
		
	}
	
	/**返回yyyy-MM-dd格式的时间*/
	public static String getNowDate1(){
		String mDate = null;
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
		Date end = new Date();
		try {
			mDate = dfs.format(end);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mDate;
		
	}
	
	/**返回指定天数之前的时间*/
	public static Date getDateBefore(Date d, int day){  
        Calendar now = Calendar.getInstance();  
        now.setTime(d);  
        // Calendar is lenient by default, so a day below 1 rolls back into earlier months: day 3
        // minus 5 becomes the third-to-last day of the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day);  
        return now.getTime();  
    } 
	/**返回指定天数之后的时间*/
	public static Date getDateAfter(Date d, int day){  
        Calendar now = Calendar.getInstance();  
        now.setTime(d);  
        // Same leniency: going past the month end carries into the next month and year.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);  
        return now.getTime();  
    } 
	
	/**返回MM-dd格式的时间*/
	public static String getDateByTime(Date end){
		String mDate = null;
		SimpleDateFormat dfs = new SimpleDateFormat("MM-dd");
		try {
			mDate = dfs.format(end);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mDate;
		
	}
	
	/**返回yyyy-MM-dd格式的时间*/
	public static String getDateByTime1(Date end){
		String mDate = null;
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
		try {
			mDate = dfs.format(end);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mDate;
		
	}
	
	
	//返回年月日
	public static String getDateToStringNianYueRi(long time) {
		// Values below 9999999999, that is up to ten digits, are taken as epoch seconds and scaled
		// to milliseconds; larger ones are used as milliseconds. The long-to-string methods below
		// share this rule.
		if(time<9999999999L){
			time = time*1000;
		}
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(date);
	}
	
	//返回正常时间格式
	public static String getDateToString(long time) {
		if(time<9999999999L){
			time = time*1000;
		}
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(date);
	}
	
	//返回几月几号
	public static String getDateToStringYueRi(long time) {
		if(time<9999999999L){
			time = time*1000;
		}
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("MM月dd日");
		return sf.format(date);
	}
	
	//返回几月
	public static String getDateToStringYue(long time) {
		if(time<9999999999L){
			time = time*1000;
		}
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("MM");
		return sf.format(date);
	}
	
	//返回时分
	public static String getDateToStringShiFen(long time) {
		if(time<9999999999L){
			time = time*1000;
		}
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
		return sf.format(date);
	}
	
	//返回时分秒
	public static String getDateToStringShiFenMiao(long time) {
		if(time<9999999999L){
			time = time*1000;
		}
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
		return sf.format(date);
	}
	//返回几点
	public static String getDateToStringShi(long time) {
		if(time<9999999999L){
			time = time*1000;
		}
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("HH");
		return sf.format(date);
	}
	
	//返回几号
	public static String getDateToStringRi(long time) {
		if(time<9999999999L){
			time = time*1000;
		}
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("dd");
		return sf.format(date);
	}
	
	public static long getStringToDate(String time) {
		// Null becomes "", which cannot parse, so the current epoch millisecond is returned; any
		// unparseable string gives the same result.
		if(time==null){
			time = "";
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = sf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	
	public static long getStringToDateNianYueRi(String time) {
		// Same fallback as getStringToDate, but the pattern has no time, so a parsed date maps to
		// its local midnight.
		if(time==null){
			time = "";
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			date = sf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}


	public static String dayForWeek(String pTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// An unparseable pTime leaves c at now, so today's weekday name is returned.
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int dayForWeek = 0;
		// Remapped so that Monday is 1 and Sunday is 7.
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			dayForWeek = 7;
		} else {
			dayForWeek = c.get(Calendar.DAY_OF_WEEK)-1;
		}
		String dayForWeekStr = "";
		switch (dayForWeek) {
		case 1:
			dayForWeekStr = "周一";
			break;
		case 2:
			dayForWeekStr = "周二";
			break;
		case 3:
			dayForWeekStr = "周三";
			break;
		case 4:
			dayForWeekStr = "周四";
			break;
		case 5:
			dayForWeekStr = "周五";
			break;
		case 6:
			dayForWeekStr = "周六";
			break;
		case 7:
			dayForWeekStr = "周日";
			break;
		default:
			break;
		}
		return dayForWeekStr;
	}

        /**
         * Same Monday-first mapping and fallback as dayForWeek, returning three-letter English
         * names.
         */
        public static String dayForWeekEn(String pTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int dayForWeek = 0;
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			dayForWeek = 7;
		} else {
			dayForWeek = c.get(Calendar.DAY_OF_WEEK)-1;
		}
		String dayForWeekStr = "";
		switch (dayForWeek) {
		case 1:
			dayForWeekStr = "MON";
			break;
		case 2:
			dayForWeekStr = "TUE";
			break;
		case 3:
			dayForWeekStr = "WED";
			break;
		case 4:
			dayForWeekStr = "THU";
			break;
		case 5:
			dayForWeekStr = "FRI";
			break;
		case 6:
			dayForWeekStr = "SAT";
			break;
		case 7:
			dayForWeekStr = "SUN";
			break;
		default:
			break;
		}
		return dayForWeekStr;
	}
}
