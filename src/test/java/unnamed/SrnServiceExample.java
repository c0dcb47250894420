/*
 * Runs SrnService under Robolectric the way a remote client does. It sets the active network, maps
 * the engine component to EngineStandIn, creates the service, and then sends raw ISrnService
 * transactions to the binder that onBind returns. Each Android-side step idles the main looper so
 * that queued work, such as the engine connection and broadcast receivers, is done before the next
 * step. SrnServiceTest reuses these helpers. The run method goes through one whole session: open
 * it, switch from MOBILE to WIFI with a connectivity broadcast, close it, then unbind and destroy.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.raltetix.engine.screen.SrnService;
import com.raltetix.rsperm.EngineStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: SrnService run as its client app runs it, with the engine's stand-in bound as the
 * engine's service. Run it with
 * mvn -B -q test -Dtest=SrnServiceExample -Dsurefire.failIfNoSpecifiedTests=false
 *     -Dsession=HOST,PORT,PASSWD,ID,TIMEOUT,NICKNAME,LISTENER_TYPE,SSID,MAC
 */
@RunWith(RobolectricTestRunner.class)
public class SrnServiceExample
{
	/**
	 * start either binds this component to the given engine object or marks it unbindable.
	 */
	static final ComponentName ENGINE = new ComponentName("com.raltetix.engine.input2", "com.raltetix.rsperm.i");

	/** The client app's callback: it logs each event under the tag "Client". */
	static class Client extends SrnServiceCallbackStub
	{
		@Override
		public IBinder asBinder()
		{
			// Answers itself, so call can pass this object with writeStrongBinder.
			return this;
		}

		@Override
		public void onEvent(int key, String custom)
		{
			Log.i("Client", key + ": " + custom);
		}
	}

	/** Android's part: the active network, with the type name that NetworkMonitor reads. */
	static void network(String typeName)
	{
		// The type constant stays TYPE_MOBILE whatever name is given, so only the name tells one
		// network from another.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// The type name has no public setter, so the private field is set by reflection.
		// SrnServiceTest also passes null here.
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/** Android's part: the engine's service (refused when null), then SrnService created and connected to it. */
	static ServiceController<SrnService> start(RsPermStub engine)
	{
		if (engine != null)
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(ENGINE, engine);
		else
			shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(ENGINE);
		ServiceController<SrnService> controller = Robolectric.buildService(SrnService.class).create();
		// Runs the connection queued by create, so PermClient.service is already set when start
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Android's part: a broadcast, delivered. */
	static void broadcast(Intent intent)
	{
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Receivers run on the main looper, so idling it delivers the broadcast before this
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The client's part: one ISrnService transaction, as a remote client makes it. Answers the int reply, or -1 for none. */
	static int call(IBinder binder, int code, Object... args) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken("com.raltetix.engine.screen.ISrnService");
		for (Object arg : args)
		{
			// The parcel write follows the argument's runtime type: Integer, IBinder, and
			// otherwise String. A null fails both instanceof checks and so goes to writeString.
			if (arg instanceof Integer)
				data.writeInt((Integer) arg);
			else if (arg instanceof IBinder)
				data.writeStrongBinder((IBinder) arg);
			else
				data.writeString((String) arg);
		}
		binder.transact(code, data, reply, 0);
		reply.readException();
		// readException consumes the reply header. A method that returns nothing leaves no data,
		// which gives -1.
		return reply.dataAvail() > 0 ? reply.readInt() : -1;
	}

	/** The client's part: it binds the service and registers its callback. */
	static IBinder bind(ServiceController<SrnService> controller) throws RemoteException
	{
		// Calls onBind directly on the created service rather than going through the controller's
		// bind.
		IBinder binder = controller.get().onBind(new Intent());
		// Transaction 1 carries only the callback binder and expects no int.
		call(binder, 1, new Client());
		return binder;
	}

	/** makeSession2 with the nine values of HOST,PORT,PASSWD,ID,TIMEOUT,NICKNAME,LISTENER_TYPE,SSID,MAC and an empty tenth. */
	static boolean makeSession(IBinder binder, String session) throws RemoteException
	{
		// The -1 limit keeps trailing empty fields, so a value ending in a comma still yields its
		// last, empty entry. A non-number in PORT, TIMEOUT or LISTENER_TYPE throws
		// NumberFormatException.
		String[] s = session.split(",", -1);
		// Argument order matches the session string, with ints at indexes 1, 4 and 6. Only a reply
		// of 1 counts as success.
		return call(binder, 2, s[0], Integer.parseInt(s[1]), s[2], s[3], Integer.parseInt(s[4]), s[5],
				Integer.parseInt(s[6]), s[7], s[8], "") == 1;
	}

	@Test
	public void run() throws Exception
	{
		// Sends Log output to stdout so the service's, engine's and client's lines all show.
		ShadowLog.stream = System.out;
		network("MOBILE");
		ServiceController<SrnService> controller = start(new EngineStandIn());
		IBinder binder = bind(controller);

		// The session system property replaces this default, and its fields follow makeSession's
		// order.
		String session = System.getProperty("session", "localhost,7001,1234,guest,30,supporter,0,office,00:11:22:33:44:55");
		System.out.println("makeSession2: " + makeSession(binder, session));

		// SrnServiceTest expects this change to send the engine a frame 1 that starts with 11
		// instead of 3.
		network("WIFI");
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		// Transaction 4 closes the session, and 1 means it succeeded.
		System.out.println("closeSession2: " + (call(binder, 4) == 1));
		// Unbinding first lets the service react to the client leaving before it is destroyed.
		controller.unbind().destroy();
	}
}
