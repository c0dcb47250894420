/*
 * Keeps the application's base context in a static field, set in onCreate, for code that has no
 * Context of its own.
 */
package com.raltetix.util;

import android.app.Application;
import android.content.Context;

public class RsupApplication extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getBaseContext();
	}
	
}
