/*
 * Receives each forwarded service event code with its text.
 */
package unnamed;

public interface ViewerListener {
	void onEvent(int event, String data);
}
