/*
 * Reports the device's active network kind to a PermClient and keeps it up to date. The
 * constructor stores the context and calls start, which sends the current type once and registers
 * a NetworkReceiver for connectivity and Wi-Fi state broadcasts. That receiver reads and updates
 * networkType here and sends changes through the static permBinder. unregisterReceiver stops the
 * broadcasts.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkMonitor
{
	/**
	 * Static, so every monitor and NetworkReceiver share it; passing a null client to start keeps
	 * the previous one.
	 */
	static PermClient permBinder;
	int networkType = 0;
	private Context context;

	private BroadcastReceiver receiver = new NetworkReceiver(this);

	// notify of network change
	public NetworkMonitor(Context context, PermClient permClient)
	{
		this.context = context;
		start(permClient);
	}

	// 0: none, 11: wifi, 3: mobile
	public int getNetworkType(Context context)
	{
		int result;
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();

		if (info == null)
		{
			result = 0;
		}
		else if (info.getTypeName().equals("WIFI"))
		{
			result = 11;
		}
		else
		{
			result = 3;
		}

		return result;
	}

	void start(PermClient permClient)
	{
		if (permClient != null)
		{
			permBinder = permClient;
		}

		networkType = getNetworkType(context);

		if (permBinder != null)
		{
			try
			{
				permBinder.sendIntPair(networkType, -81);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		registerReceiver();
	}

	@Override
	protected void finalize() throws Throwable
	{
		unregisterReceiver();

		super.finalize();
	}

	private void registerReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver()
	{
		// Nulling the receiver makes later calls, including the one from finalize, return early
		// instead of unregistering twice.
		if (receiver == null)
			return;
		context.unregisterReceiver(receiver);
		receiver = null;
	}
}
