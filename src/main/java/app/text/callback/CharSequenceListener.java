/*
 * Callback that receives a built-up piece of text.
 */
package app.text.callback;

public interface CharSequenceListener {
	
	public void onText(CharSequence sb);
}
