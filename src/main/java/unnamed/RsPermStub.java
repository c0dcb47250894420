/*
 * Receiving side of RsPermInterface. asInterface picks the local object or an RsPermProxy.
 * onTransact checks the interface token, reads arguments in the order RsPermProxy wrote them,
 * calls the subclass implementation and writes the no-exception header before any result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RsPermStub extends Binder implements RsPermInterface
{
	public static RsPermInterface asInterface(IBinder b)
	{
		if (b == null) {
			return null;
		}
		IInterface iface = b.queryLocalInterface("com.raltetix.rsperm.IDummy");
		if (iface != null && (iface instanceof RsPermInterface)) {
			return (RsPermInterface) iface;
		}

		return new RsPermProxy(b);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code) {
		case TRANSACTION_registerCallback: {
			data.enforceInterface("com.raltetix.rsperm.IDummy");
			// The incoming binder is wrapped by RsPermCallbackStub.asInterface, so the
			// implementation gets a local callback, a proxy, or null when the caller sent none.
			Callback callback = RsPermCallbackStub.asInterface(data.readStrongBinder());
			this.registerCallback(callback);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_getPermission: {
			data.enforceInterface("com.raltetix.rsperm.IDummy");
			String arg = data.readString();
			int result = this.getPermission(arg);
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}

		case TRANSACTION_submitData: {
			data.enforceInterface("com.raltetix.rsperm.IDummy");
			byte[] arg = data.createByteArray();
			int olength = data.readInt();
			int result = this.submitData(arg, olength);
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}

		case TRANSACTION_queryLevel: {
			data.enforceInterface("com.raltetix.rsperm.IDummy");
			int result = queryLevel(data.readInt());
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}

		case TRANSACTION_transformData: {
			data.enforceInterface("com.raltetix.rsperm.IDummy");
			byte[] arg = data.createByteArray();
			// The array is read before the length int, matching the order in
			// RsPermProxy.transformData.
			byte[] transformed = transformData(arg, data.readInt());
			reply.writeNoException();
			reply.writeByteArray(transformed);
			return true;
		}

		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("com.raltetix.rsperm.IDummy");
			return true;
		}
		}
		// Codes other than these and the descriptor query fall through to Binder's default
		// handling.
		return super.onTransact(code, data, reply, flags);
	}

	private static final int TRANSACTION_registerCallback = 1;
	private static final int TRANSACTION_getPermission = 2;
	private static final int TRANSACTION_submitData = 3;
	private static final int TRANSACTION_queryLevel = 4;
	private static final int TRANSACTION_transformData = 5;
}
