/*
 * Writes to the Android log under one tag and appends the file and line of the code that called
 * it. The IfEnabled variants write only while debugEnabled is set.
 */
package unnamed;

import android.util.Log;

public class Logger {
	public static boolean debugEnabled = false;

	private static String callerLocation()
	{
		// Index 2 skips callerLocation and the Logger method, which leaves the caller's frame.
		StackTraceElement elem = new Throwable().getStackTrace()[2];
		return String.format(" at rsrn2 (%s:%d)", elem.getFileName(), elem.getLineNumber());
	}

	public static void verbose(String s)
	{
		Log.v("RsupS", s + callerLocation());
	}

    public static void debug(String s)
    {
		Log.d("RsupS", s + callerLocation());
	}
	
	public static void info(String s)
	{
		Log.i("RsupS", s + callerLocation());
	}
	
	public static void warn(String s)
	{
		Log.w("RsupS", s + callerLocation());
	}
	
	public static void error(String s)
	{
		Log.e("RsupS", s + callerLocation());
	}
	
	public static void debugIfEnabled(String s)
	{
		if (debugEnabled)
			Log.d("RsupS", s + callerLocation());
	}
	
	public static void infoIfEnabled(String s)
	{
		if (debugEnabled)
			Log.i("RsupS", s + callerLocation());
	}
}
