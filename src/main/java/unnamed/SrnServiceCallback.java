/*
 * Event callback that the service calls with an int code and a string.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface SrnServiceCallback extends IInterface
{
	public void onEvent(int key, String custom) throws RemoteException;
}
