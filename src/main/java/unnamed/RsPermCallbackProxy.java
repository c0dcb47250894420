/*
 * Binder proxy for Callback that writes the interface token and the byte array, then transacts
 * through the wrapped IBinder. onMessage sends code 1 with FLAG_ONEWAY and no reply parcel, so it
 * returns without waiting. onNativeCall sends code 2, waits, and reads an int. Both recycle their
 * parcels in finally, even when transact throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RsPermCallbackProxy implements Callback
{
	private IBinder remote;

	RsPermCallbackProxy(IBinder remote)
	{
		this.remote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return remote;
	}

	@Override
	public void onMessage(byte[] buf) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.raltetix.rsperm.IDummyCallback");
			data.writeByteArray(buf);
			remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
		}
		finally {
			data.recycle();
		}
	}

	@Override
	public int onNativeCall(byte[] buf) throws RemoteException
	{
		int result;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.raltetix.rsperm.IDummyCallback");
			data.writeByteArray(buf);
			remote.transact(2, data, reply, 0);
			// Rethrows any exception the receiving side wrote, so the int is read only after a
			// normal return.
			reply.readException();
			result = reply.readInt();
		}
		finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}
}
