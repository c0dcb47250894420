/*
 * Runs an Android service that gives clients a binder (SrnServiceImpl) and drives a PermClient
 * session for them. onCreate builds the PermClient with a JniEventHandler as its listener.
 * startSession, reached through the binder's makeSession2, waits for that client, restarts network
 * monitoring and connects. bindPermission(false), run from onDestroy, onUnbind and closeSession2,
 * closes the session and stops monitoring. Events from the PermClient go through JniEventHandler
 * to the single registered SrnServiceCallback, which is cleared on unbind or when a remote call to
 * it fails.
 */
package com.raltetix.engine.screen;

import android.app.Service;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import unnamed.JniEventHandler;
import unnamed.Logger;
import unnamed.NetworkMonitor;
import unnamed.PermClient;
import unnamed.SrnServiceCallback;
import unnamed.SrnServiceImpl;
import unnamed.SrnServiceStub;
import unnamed.ViewerListener;

public class SrnService extends Service
{
	/**
	 * Static bit set, read only in onDestroy; with its initial value of 0 no bit is set, so the
	 * process is not killed there.
	 */
	public static int flags = 0;

	/**
	 * Set once teardown has run, so a second bindPermission(false) returns false instead of
	 * closing the session again; each new bind clears it.
	 */
	private boolean permUnbound = false;
	private PermClient permBinder;
	private NetworkMonitor networkMonitor = null;
	/**
	 * The one client callback: a new registration replaces it, and it is nulled on unbind or after
	 * a RemoteException, so later events are only logged.
	 */
	private SrnServiceCallback callback = null;

	/**
	 * Created once per service instance, so every client binding gets this same stub from onBind.
	 */
	SrnServiceStub binder = new SrnServiceImpl(this);
	private ViewerListener jniListener = new JniEventHandler(this);

	@Override
	public void onCreate()
	{
		Logger.debug("onCreate");
		bindPermission(true);
	}

	@Override
	public void onDestroy()
	{
		Logger.debug("> service.destroy: tid." + Thread.currentThread().getId());

		bindPermission(false);

		super.onDestroy();

		// bit 0: kill the process once the service is destroyed
		if ((flags & 1) != 0)
		{
			Process.killProcess(Process.myPid());
		}
		Logger.debug("< service.destroy: tid." + Thread.currentThread().getId());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Logger.debug("service.startcommand");
		return START_STICKY;
	}

	/**
	 * With true, replaces permBinder with a fresh PermClient and marks it bound, returning false
	 * only if that throws. With false, closes the session, unbinds and unregisters the network
	 * receiver, but only once: a null client or an earlier teardown returns false without touching
	 * anything.
	 */
	public boolean bindPermission(boolean bInit)
	{
		boolean result = true;

		if (bInit)
		{
			try
			{
				Logger.debug("try bind with perm");

				permBinder = new PermClient(jniListener);
				permBinder.setBound(true);
				permUnbound = false;
			}
			catch (Exception e)
			{
				Logger.error(e.toString());
				e.printStackTrace();
				result = false;
			}
		}
		else if (permBinder == null || permUnbound)
		{
			result = false;
		}
		else
		{
			Logger.debug("Trying to unbind with perm");

			permBinder.closeSession();
			permBinder.setBound(false);
			if (networkMonitor != null)
				networkMonitor.unregisterReceiver();
			permUnbound = true;
		}

		return result;
	}

	public boolean startSession(String host, int port, String passwd,
			String id, int timeout, String nickName, int listener_type,
			String ssid, String mac)
	{
		boolean result = true;

		if (permBinder == null)
		{
			result = false;
			Logger.error("null mBindPerm");
		}
		else
		{
			// If waitForService(6000) returns false, the attempt ends with false before any
			// connect is tried.
			if (permBinder.waitForService(6000) == false)
			{
				result = false;
			}
			else
			{
				try
				{
					Logger.debug("try connect to supporter(PC)");
					// The earlier monitor's receiver is removed before a new one is registered, so
					// repeated sessions leave only one receiver live.
					if (networkMonitor != null)
						networkMonitor.unregisterReceiver();
					networkMonitor = new NetworkMonitor(getApplicationContext(), permBinder);
					// The package name and then the options are sent before connect, and connect's
					// result becomes the return value.
					permBinder.sendString(getPackageName());
					permBinder.sendOptions(4096, 16384, 75, 500, 200, 40, 3072, 16384, 32768);
					result = permBinder.connect(host, port, passwd, id, timeout, nickName, listener_type, ssid, mac);
				}
				catch (DeadObjectException doe)
				{
					// A dead binder drops permBinder, so later startSession calls fail at the null
					// check until bindPermission(true) builds a new client.
					result = false;
					permBinder = null;
				}
				catch (Exception e)
				{
					Logger.error(e.getMessage());
					e.printStackTrace();
					// Other failures reach the registered callback as event 20982 with the
					// exception message.
					if (callback != null)
					{
						try
						{
							callback.onEvent(20982, e.getMessage());
						}
						catch (RemoteException re)
						{
							// A dead callback is forgotten so later events are not sent to it.
							callback = null;
							re.printStackTrace();
						}
					}
					e.printStackTrace();
					result = false;
				}
			}
		}

		return result;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Logger.info("SrnService is binded with RDiagno: tid."+ Thread.currentThread().getId());
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		Logger.info("> SrnService is unbinded with RDiagno: tid." + Thread.currentThread().getId());

		// Clearing the callback first means any event raised during the teardown below takes the
		// null branch in JniEventHandler and is only logged.
		callback = null;
		boolean result = super.onUnbind(intent);
		bindPermission(false);

		Logger.info("< SrnService is unbinded with RDiagno." + result + ": tid." + Thread.currentThread().getId());
		return result;
	}

	/**
	 * These static accessors let JniEventHandler and SrnServiceImpl, in another package, read and
	 * replace the private callback field.
	 */
	public static SrnServiceCallback getCallback(SrnService service)
	{
		return service.callback;
	}

	public static void setCallback(SrnService service, SrnServiceCallback callback)
	{
		service.callback = callback;
	}
}
