/*
 * Receiving side of ISrnService. The constructor attaches this object under its descriptor,
 * asBinder returns itself, and onTransact maps transaction codes 1 to 6 to the interface methods.
 * Each case checks the interface token, reads arguments in a fixed order, calls the method and
 * writes the no-exception header, sending boolean results as 1 or 0.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SrnServiceStub extends Binder implements ISrnService
{
	public SrnServiceStub()
	{
		attachInterface(this, "com.raltetix.engine.screen.ISrnService");
	}

	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code) {
		case TRANSACTION_registerCallback: {
			data.enforceInterface("com.raltetix.engine.screen.ISrnService");
			// The caller's binder is wrapped by SrnServiceCallbackStub.asInterface, so a remote
			// caller is reached through SrnServiceCallbackProxy. A null binder registers null,
			// which clears the callback.
			SrnServiceCallback callback = SrnServiceCallbackStub.asInterface(data.readStrongBinder());
			this.registerCallback(callback);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_makeSession2: {
			data.enforceInterface("com.raltetix.engine.screen.ISrnService");
			String host = data.readString();
			int port = data.readInt();
			String passwd = data.readString();
			String id = data.readString();
			int timeout = data.readInt();
			String nickName = data.readString();
			int listener_type = data.readInt();
			String ssid = data.readString();
			String mac = data.readString();
			// The tenth string is read and passed on, though SrnServiceImpl.makeSession2 does not
			// use it.
			String empty = data.readString();
			boolean success = makeSession2(host, port,
					passwd, id, timeout, nickName, listener_type, ssid, mac, empty);
			reply.writeNoException();
			reply.writeInt(success ? 1 : 0);
			return true;
		}

		case TRANSACTION_closeSession2: {
			data.enforceInterface("com.raltetix.engine.screen.ISrnService");
			boolean done = closeSession2();
			reply.writeNoException();
			reply.writeInt(done ? 1 : 0);
			return true;
		}

		case TRANSACTION_deprecatedCheck: {
			data.enforceInterface("com.raltetix.engine.screen.ISrnService");
			String pkg = data.readString();
			String sig = data.readString();
			boolean deprecated = deprecatedCheck(pkg, sig);
			reply.writeNoException();
			reply.writeInt(deprecated ? 1 : 0);
			return true;
		}

		case TRANSACTION_deprecatedCall: {
			data.enforceInterface("com.raltetix.engine.screen.ISrnService");
			String category = data.readString();
			String key = data.readString();
			String value = data.readString();
			int flag = data.readInt();
			deprecatedCall(category, key, value, flag);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_deprecatedSetFlag: {
			data.enforceInterface("com.raltetix.engine.screen.ISrnService");
			// Any nonzero int counts as true: 2 gives true and 0 gives false.
			boolean flag = 0 != data.readInt();
			deprecatedSetFlag(flag);
			reply.writeNoException();
			return true;
		}

		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("com.raltetix.engine.screen.ISrnService");
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	private static final int TRANSACTION_registerCallback = 1;
	private static final int TRANSACTION_makeSession2 = 2;
	/**
	 * Codes do not follow method order: 3 is deprecatedCheck and 4 is closeSession2, so callers
	 * must use these exact values.
	 */
	private static final int TRANSACTION_deprecatedCheck = 3;
	private static final int TRANSACTION_closeSession2 = 4;
	private static final int TRANSACTION_deprecatedCall = 5;
	private static final int TRANSACTION_deprecatedSetFlag = 6;
}
