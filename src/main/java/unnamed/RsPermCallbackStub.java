/*
 * Receiving end of a binder callback interface. The constructor attaches this object under its
 * descriptor, and onTransact unpacks the two transaction codes into onMessage and onNativeCall.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RsPermCallbackStub extends Binder implements Callback
{
	public RsPermCallbackStub()
	{
		attachInterface(this, "com.raltetix.rsperm.IDummyCallback");
	}

	/**
	 * Returns the local object when the binder is in this process and implements Callback;
	 * otherwise it wraps the binder in RsPermCallbackProxy. A null binder gives null.
	 */
	public static Callback asInterface(IBinder b)
	{
		Callback result = null;

		if (b != null)
		{
			IInterface iface = b.queryLocalInterface("com.raltetix.rsperm.IDummyCallback");

			if (iface == null || !(iface instanceof Callback))
			{
				result = new RsPermCallbackProxy(b);
			}
			else
			{
				result = (Callback)iface;
			}
		}

		return result;
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		boolean result;

		switch (code)
		{
		// Code 1 writes nothing to reply, whereas code 2 writes the no-exception header and then
		// onNativeCall's int.
		case TRANSACTION_notifyData:
		{
			data.enforceInterface("com.raltetix.rsperm.IDummyCallback");
			byte[] input = data.createByteArray();
			onMessage(input);
			result = true;
			break;
		}

		case TRANSACTION_handleData:
		{
			data.enforceInterface("com.raltetix.rsperm.IDummyCallback");
			byte[] input = data.createByteArray();
			int code2 = onNativeCall(input);
			reply.writeNoException();
			reply.writeInt(code2);
			result = true;
			break;
		}

		case IBinder.INTERFACE_TRANSACTION:
		{
			reply.writeString("com.raltetix.rsperm.IDummyCallback");
			result = true;
			break;
		}

		default:
		{
			result = super.onTransact(code, data, reply, flags);
			break;
		}
		}

		return result;
	}

	private static final int TRANSACTION_notifyData = 1;
	private static final int TRANSACTION_handleData = 2;
}
