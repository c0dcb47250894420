/*
 * Caller's side of RsPermInterface. Each method writes the interface token and its arguments into
 * a pooled Parcel and makes a blocking transact with the code RsPermStub expects. It then rethrows
 * any exception the remote side wrote and reads the result. Both parcels are recycled in finally,
 * so they go back to the pool even when transact or readException throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RsPermProxy implements RsPermInterface
{
	private IBinder remote;

	RsPermProxy(IBinder remote)
	{
		this.remote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return remote;
	}

	@Override
	public void registerCallback(Callback callback) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.raltetix.rsperm.IDummy");
			// A null callback is sent as a null binder, which RsPermStub turns back into null
			// through asInterface.
			_data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
			remote.transact(1, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getPermission(String arg) throws RemoteException
	{
		int result;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.raltetix.rsperm.IDummy");
			data.writeString(arg);
			remote.transact(2, data, reply, 0);
			reply.readException();
			result = reply.readInt();
		}
		finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public int submitData(byte[] arg, int olength) throws RemoteException
	{
		int result;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.raltetix.rsperm.IDummy");
			// The array goes first with its length prefix and the separate int follows; RsPermStub
			// reads them in that same order.
			data.writeByteArray(arg);
			data.writeInt(olength);
			remote.transact(3, data, reply, 0);
			reply.readException();
			result = reply.readInt();
		}
		finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public int queryLevel(int level) throws RemoteException
	{
		int result;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.raltetix.rsperm.IDummy");
			data.writeInt(level);
			remote.transact(4, data, reply, 0);
			reply.readException();
			result = reply.readInt();
		}
		finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public byte[] transformData(byte[] arg, int dlength) throws RemoteException
	{
		byte[] result;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.raltetix.rsperm.IDummy");
			data.writeByteArray(arg);
			data.writeInt(dlength);
			remote.transact(5, data, reply, 0);
			reply.readException();
			// createByteArray reads back a length-prefixed array and yields null if the remote
			// side wrote a null array.
			result = reply.createByteArray();
		}
		finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}
}
