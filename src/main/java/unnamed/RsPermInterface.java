/*
 * Declares the five calls on the permission binder, each able to throw RemoteException.
 * RsPermProxy sends them as codes 1 to 5 in the order registerCallback, getPermission, submitData,
 * queryLevel, transformData.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RsPermInterface extends IInterface
{
	public void registerCallback(Callback callback) throws RemoteException;

	public byte[] transformData(byte[] input, int length) throws RemoteException;

	public int getPermission(String param) throws RemoteException;

	public int queryLevel(int level) throws RemoteException;

	public int submitData(byte[] data, int olength) throws RemoteException;
}
