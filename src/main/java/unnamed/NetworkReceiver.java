/*
 * Handles the broadcasts that NetworkMonitor registers. On a connectivity change it classifies the
 * active network as 0, 11 or 3, the same way getNetworkType does. When that differs from the
 * monitor's stored value, it records the new value and, unless it is 0, sends it to the shared
 * PermClient. A Wi-Fi disabled broadcast only logs, and only while the stored type is 11.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

class NetworkReceiver extends BroadcastReceiver
{
	final NetworkMonitor monitor;

	NetworkReceiver(NetworkMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();

		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			int networkType;
			ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();

			if (info == null)
			{
				networkType = 0;
			}
			else if (info.getTypeName().equals("WIFI"))
			{
				networkType = 11;
			}
			else
			{
				networkType = 3;
			}

			if (monitor.networkType != networkType)
			{
				Logger.info(String.format("network(0.none, 11.wifi, 3.3g, -1.transition) : %d -> %d", monitor.networkType, networkType));
				monitor.networkType = networkType;

				// Losing the network is stored, so the next connection counts as a change, but the
				// 0 itself is never sent to the client.
				if (monitor.networkType != 0)
				{
					try
					{
						if (NetworkMonitor.permBinder != null)
						{
							NetworkMonitor.permBinder.sendIntPair(monitor.networkType, -81);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
		{
			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN))
			{
			case WifiManager.WIFI_STATE_DISABLED:
				if (monitor.networkType == 11)
				{
					Logger.debug("disable for block useless screen sending(Wifi->3G)");
				}
				break;

			default:
				break;
			}
		}
	}
}
