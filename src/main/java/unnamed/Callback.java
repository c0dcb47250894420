/*
 * Binder interface with two byte-array callbacks, the second answering an int.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface Callback extends IInterface
{
	public void onMessage(byte[] buf) throws RemoteException;

	public int onNativeCall(byte[] buf) throws RemoteException;
}
