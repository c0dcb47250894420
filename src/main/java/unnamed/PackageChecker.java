/*
 * Reports whether a service component is present by asking the package manager through the
 * application context, and logs either result.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ServiceInfo;

import com.raltetix.util.RsupApplication;

public class PackageChecker {
	public static boolean checkInstalled(ComponentName cn) {
		boolean installed = false;
		PackageManager pm = RsupApplication.context.getPackageManager();
		try {
			ServiceInfo info = pm.getServiceInfo(cn, 0);
			Logger.info("Component: " + info.packageName + "/" + cn.toShortString());
			installed = true;
		}
		catch (NameNotFoundException e) {
			Logger.error("Component: " + cn.toShortString() + " isn't installed.");
		}
		return installed;
	}
}
