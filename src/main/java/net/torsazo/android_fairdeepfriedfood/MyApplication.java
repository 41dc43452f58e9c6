/*
 * Application subclass that only forwards attachBaseContext to BaseApplication and adds no
 * behavior of its own.
 */
package net.torsazo.android_fairdeepfriedfood;

import android.content.Context;

import com.common.android.analyticscenter.utils.BaseApplication;

public class MyApplication extends BaseApplication {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

}
