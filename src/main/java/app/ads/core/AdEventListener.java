/*
 * Callback with two onEvent forms, one bare and one carrying an int code.
 */
package app.ads.core;

public interface AdEventListener {

	void onEvent();

	void onEvent(int code);
}
