/*
 * Receiving end of SrnServiceCallback. onTransact checks the token, reads the code and the string
 * in the order SrnServiceCallbackProxy writes them, and calls onEvent. It writes nothing to reply,
 * since the proxy sends the call one-way.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SrnServiceCallbackStub extends Binder implements SrnServiceCallback
{
	/**
	 * Used by SrnServiceStub on the registration binder: an in-process SrnServiceCallback is used
	 * directly, anything else is wrapped in SrnServiceCallbackProxy, and null stays null.
	 */
	public static SrnServiceCallback asInterface(IBinder b)
	{
		if (b == null) 
		{
			return null;
		}
		IInterface iface = b.queryLocalInterface("com.raltetix.engine.screen.ISrnServiceCallback");
		if (iface != null && (iface instanceof SrnServiceCallback))
		{
			return (SrnServiceCallback) iface;	
		}
		else
		{
			return new SrnServiceCallbackProxy(b);
		}
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code) {
		case TRANSACTION_onEvent: {
			data.enforceInterface("com.raltetix.engine.screen.ISrnServiceCallback");
			int key = data.readInt();
			String custom = data.readString();
			onEvent(key, custom);
			return true;
		}

		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("com.raltetix.engine.screen.ISrnServiceCallback");
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	private static final int TRANSACTION_onEvent = 1;
}
