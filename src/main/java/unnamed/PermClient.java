/*
 * Client of a bound remote service. The constructor starts binding, and PermConnection later
 * stores the interface in the static service field. Each send method frames a command byte plus
 * its arguments in a byte array for submitData. The send methods use service directly, so callers
 * wait with waitForService first. service, bound and connectionState are static and shared by all
 * instances.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.SystemClock;

import com.raltetix.util.RsupApplication;

public class PermClient {
	/**
	 * Volatile so a value set on the binder callback thread is seen by threads polling in
	 * waitForService.
	 */
	static volatile RsPermInterface service = null;
	static boolean bound = false;
	static int connectionState = 0;
	
	/**
	 * Counts closeSession calls, and only the first sends the close command; nothing in this class
	 * resets it, so later calls on the same instance return early.
	 */
	private int sessionDepth = 0;

	Callback callback = new CallbackHandler(this);
	ViewerListener listener;
	private ServiceConnection connection = new PermConnection(this);
	
	public PermClient(ViewerListener lst)
	{
		this.listener = lst;
		setBound(true);
	}
	
	/**
	 * Field initializers run before the constructor body, so context is set before setBound uses
	 * it.
	 */
	public Context context =  RsupApplication.context;
	
	public boolean sendString(String val) throws RemoteException {
		Logger.debug(val);
		
		byte[] buffer = new byte[128];
		int offset = 0;
		// Command byte 14, then the string and its terminator, so the 128-byte buffer fits a
		// string of up to 126 bytes.
		buffer[offset++] = 14;
		offset = ByteUtil.writeString(buffer, offset, val);
		return service.submitData(buffer, offset) > 0;
	}
	
	public boolean sendOptions(int buf3G, int bufWIFI, int bigArea, int to3GCheckArea,
			int to3GState, int op5, int op6, int op7, int op8)
			throws RemoteException {
		Logger.debug(String
				.format("set opArgs: 3gbuf.%d, wifibuf.%d, bigArea.%d, to3GCheckArea.%d, to3GState.%d\n",
						buf3G, bufWIFI, bigArea, to3GCheckArea, to3GState));

		byte[] buffer = new byte[128];
		int offset = 0;
		// Command byte 7 followed by nine ints, 37 bytes in all.
		buffer[offset++] = 7;
		offset = ByteUtil.writeInt(buf3G, buffer, offset);
		offset = ByteUtil.writeInt(bufWIFI, buffer, offset);
		offset = ByteUtil.writeInt(bigArea, buffer, offset);
		offset = ByteUtil.writeInt(to3GCheckArea, buffer, offset);
		offset = ByteUtil.writeInt(to3GState, buffer, offset);
		offset = ByteUtil.writeInt(op5, buffer, offset);
		offset = ByteUtil.writeInt(op6, buffer, offset);
		offset = ByteUtil.writeInt(op7, buffer, offset);
		offset = ByteUtil.writeInt(op8, buffer, offset);

		return service.submitData(buffer, offset) > 0;
	}

	public synchronized boolean closeSession() {
		Logger.debug("> closeSession" + ".tid." + Thread.currentThread().getId());
		if (service == null) {
			Logger.debug("perm service is null");
			return true; 
		}
		
		sessionDepth++;
		if (sessionDepth > 1) {
			Logger.warn("closeSession called: " + sessionDepth + ".tid." + Thread.currentThread().getId());
			return true;
		}

		try {
			// Failures here are logged or ignored so that the close command below is still sent.
			service.queryLevel(0);
		} catch (DeadObjectException e) {
			Logger.error("check : " + e.toString());
			e.printStackTrace();
		} catch (RemoteException e) {
		}
		
		byte[] buffer = new byte[] {
			3
		};
		
		try {
			service.submitData(buffer, buffer.length);
		} catch (DeadObjectException e) {
			Logger.error("check : " + e.toString());
			e.printStackTrace();
		} catch (RemoteException e) {
			Logger.error("check : " + e.toString());
			e.printStackTrace();
		}

		Logger.debug("< closeSession" + ".tid." + Thread.currentThread().getId());
		return true;
	}

	public boolean waitForService(int timeout) {
		// Polls every 100 ms, so a timeout of 1000 checks up to ten times; a timeout of zero or
		// less returns false at once.
		for (int t = 0; t < timeout; t += 100) {
			if (service != null)
				return true;
			Logger.warn("wait rsperm native binding");
			SystemClock.sleep(100);
		}
		Logger.error("rsperm service isn't ready!");
		return false;
	}

	public boolean connect(String viewerIp, int viewerPort, String viewerGuid,
			String address, int port, String proxyIp, int proxyPort,
			String proxyId, String proxyPin) throws RemoteException {
		
		Logger.debugIfEnabled(address + ":" + port);

		String connectString;
		try {
			connectString = ConnectParamBuilder.buildConnectString(viewerIp, viewerPort, viewerGuid,
					address, port, proxyIp, proxyPort, proxyId, proxyPin);
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
			return false;
		}

		// This rounds down to a multiple of 4. A 30-byte string gives 46 & ~3 = 44, still leaving
		// room for the command byte and the terminator.
		byte[] buffer = new byte[(connectString.getBytes().length + 16) & 0xffffffc];

		// Registers the callback again before connecting, on top of the registration made when the
		// service connects.
		service.registerCallback(callback);

		// Service Length 넘겨주면서 connect
		int offset = 0;
		// Command byte 2 followed by the zero-terminated connect string.
		buffer[offset++] = 2;
		offset = ByteUtil.writeString(buffer, offset, connectString);
		int result = service.submitData(buffer, offset);
		if (result <= 0) {
			Logger.error("connect: " + result);
			return false;
		}

		return true;
	}

	public boolean sendIntPair(int code, int val) throws RemoteException {
		byte[] buffer = new byte[16];
		int offset = 0;
		// Command byte 1 followed by two ints, 9 bytes.
		buffer[offset++] = 1;
		offset = ByteUtil.writeInt(code, buffer, offset);
		offset = ByteUtil.writeInt(val, buffer, offset);
		return service.submitData(buffer, offset) > 0;
	}
	
	public synchronized void setBound(boolean value)
	{
		// Binds only when no service is held and bound is clear. bound is set even when
		// bindService fails, so a later setBound(true) does nothing while it stays set.
		if (value && (service == null) && !bound)
		{
			ComponentName cn = new ComponentName("com.raltetix.engine.input2", "com.raltetix.rsperm.i");
			
			Logger.debug("try bind: " + cn.toString());
			
			Intent intent = new Intent();
			intent.setComponent(cn);
			if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
			{
				Logger.error("bind failed with " + cn.toShortString());
				PackageChecker.checkInstalled(cn);
			}
			bound = true;
		}
		else if (!value && (service != null) && bound)
		{
			// When the connection is reported as not registered, the method returns early and
			// leaves bound set.
			Logger.debug("Trying to unbind " + "com.raltetix.rsperm.i");
			try {
				context.unbindService(connection);
				service = null;
				Logger.info("com.raltetix.rsperm.i is unbinded.");
			} catch (IllegalArgumentException e) {
				if (e.getMessage().contains("Service not registered"))
					return;
				e.printStackTrace();
			}
			bound = false;
		}
	}
}
