package kr.co.wa1004.aquavitaelib;

import android.app.Application;
import android.content.Context;

/**
 * Application of the library; keeps the application context for CommonData.GetContext().
 */
public class ApplicationAquaVitaeLib extends Application {

	private static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
	}

	public static Context getContext() {
		return mContext;
	}
}
