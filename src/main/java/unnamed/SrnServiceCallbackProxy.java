/*
 * Sends onEvent across the binder as transaction 1 with FLAG_ONEWAY and no reply parcel. The call
 * returns without waiting for the receiver, and no exception written by the receiver comes back.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SrnServiceCallbackProxy implements SrnServiceCallback
{
	private IBinder remote;
	
	SrnServiceCallbackProxy(IBinder b)
	{
		remote = b;
	}

	@Override
	public IBinder asBinder()
	{
		return remote;
	}

	@Override
	public void onEvent(int eventCode, String custom) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.raltetix.engine.screen.ISrnServiceCallback");
			data.writeInt(eventCode);
			data.writeString(custom);
			remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
		}
		finally {
			data.recycle();
		}
	}
}
