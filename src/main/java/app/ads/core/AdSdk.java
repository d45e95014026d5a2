/*
 * Initializes TaSDK with a Context and relays events to a caller's AdEventListener, calling the
 * bare or the coded onEvent; a null listener throws NullPointerException.
 */
package app.ads.core;

import android.content.Context;

import com.db.ta.sdk.TaSDK;

public class AdSdk {
	public static String cfgName;
	public static String cfgKey;
	public static String cfgValue;

	public static void init(Context ctx) {
		TaSDK.init(ctx);
	}


	public static void fireEvent(AdEventListener listener) {
		listener.onEvent();
	}

	public static void fireEventWithCode(AdEventListener listener, int code) {
		listener.onEvent(code);
	}

}
