/*
 * Declares the calls clients make on the service binder: callback registration, opening and
 * closing a session, and three calls whose implementations in SrnServiceImpl only log.
 */
package unnamed;

import android.os.IInterface;

public interface ISrnService extends IInterface
{
	public void registerCallback(SrnServiceCallback callback);

	public boolean makeSession2(String host, int port, String passwd,
			String id, int timeout, String nickName, int listener_type, String ssid, String mac, String empty);

	public boolean closeSession2();

	public boolean deprecatedCheck(String dummy1, String dummy2);

	public void deprecatedCall(String category, String key, String data, int flag);

	public void deprecatedSetFlag(boolean flag);
}
