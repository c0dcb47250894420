/*
 * Handles binding events for PermClient. On connect it registers the client's callback, asks the
 * service to load a native library path, and then publishes the interface in PermClient.service,
 * the field waitForService polls. On disconnect it clears that field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;

class PermConnection implements ServiceConnection {
	final PermClient owner;
	
	PermConnection(PermClient owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		Logger.warn(name.toString() + " is disconnected.");
		PermClient.service = null;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder binder) {
		RsPermInterface rsPerm = RsPermStub.asInterface(binder);
		try {
			rsPerm.registerCallback(owner.callback);
			String path = "/data/data/" + owner.context.getPackageName() + "/lib/libpsrn.so";
			// The app's own library directory is tried first, with the system library path as the
			// fallback.
			if (!new File(path).exists())
				path = "/system/lib/libpsrn.so";
			int retval = rsPerm.getPermission(path);
			if (retval < 0)
				Logger.error("loading failed");
			else
				Logger.infoIfEnabled("com.raltetix.engine.input2 is binded." + path);
		} catch (RemoteException e) {
            Logger.error(e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
		PermClient.service = rsPerm;
	}
}
