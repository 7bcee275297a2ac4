/*
 * Prints messages to standard output, each prefixed with the current time of day from one shared
 * formatter.
 */
package common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
	
	/**
	 * Time of day only, to the millisecond, e.g. 14:05:09:123.
	 */
	private static SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss:SSS",Locale.getDefault());

	public static String getCurrentTime() 
	{
		Date date=new Date();
		return format.format(date);
	}
	public static void d(String s) {
		// One space separates the time from the message, so d("start") prints something like
		// 14:05:09:123 start.
		System.out.println(getCurrentTime() + " " + s);
	}
}
