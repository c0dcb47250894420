/*
 * Robolectric tests of SrnService, which use SrnServiceExample's helpers to start it against
 * EngineStandIn and drive it as a client would. Results are read back from ShadowLog.
 * EngineStandIn logs each frame it receives under "Engine" as "frame <type>: <text>", the Client
 * callback logs "<key>: <text>", and the service writes under "RsupS". Several tests also read or
 * set static fields of PermClient, NetworkMonitor and SrnService, which setUp resets before each
 * test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.SrnServiceExample.ENGINE;
import static unnamed.SrnServiceExample.bind;
import static unnamed.SrnServiceExample.broadcast;
import static unnamed.SrnServiceExample.call;
import static unnamed.SrnServiceExample.makeSession;
import static unnamed.SrnServiceExample.network;
import static unnamed.SrnServiceExample.start;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;

import com.raltetix.engine.screen.SrnService;
import com.raltetix.rsperm.EngineStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SrnServiceTest
{
	static final String SESSION = "viewer.local,7001,1234,guest,30,supporter,5,office,mac";

	@Before
	public void setUp()
	{
		// Static state outlives a test in this JVM.
		PermClient.service = null;
		PermClient.bound = false;
		PermClient.connectionState = 0;
		NetworkMonitor.permBinder = null;
		SrnService.flags = 0;
		// Each test starts on an active MOBILE network unless it sets another.
		network("MOBILE");
	}

	static List<String> logs(String tag)
	{
		// Messages stay in logging order, so tests can compare lists and pick entries by index.
		List<String> result = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			result.add(item.msg);
		return result;
	}

	static int count(String tag, String prefix)
	{
		int n = 0;
		for (String msg : logs(tag))
			n += msg.startsWith(prefix) ? 1 : 0;
		return n;
	}

	/** The engine's side of the callback that the service registered with it, reached over Binder. */
	static Callback engineSide(EngineStandIn engine)
	{
		// Reads the private callback that the service gave EngineStandIn through registerCallback,
		// and wraps its binder in RsPermCallbackProxy so the test's calls arrive as Binder
		// transactions.
		return new RsPermCallbackProxy(((Callback) ReflectionHelpers.getField(engine, "callback")).asBinder());
	}

	static byte[] message(int code, String text)
	{
		// Layout is four little-endian code bytes followed by the text. Its size comes from
		// text.length(), so only single-byte text is copied whole; message(7, "hello") gives 4 + 5
		// = 9 bytes.
		byte[] buf = new byte[4 + text.length()];
		ByteUtil.writeInt(code, buf, 0);
		System.arraycopy(text.getBytes(), 0, buf, 4, text.length());
		return buf;
	}

	@Test
	public void serviceStartBindsEngine()
	{
		ServiceController<SrnService> controller = start(new EngineStandIn());
		assertNotNull(PermClient.service);
		// Starting alone makes exactly one engine call, getPermission with the library path, and
		// sends no frame.
		assertEquals(Arrays.asList("getPermission /system/lib/libpsrn.so"), logs("Engine"));
		// Even a null intent answers START_STICKY.
		assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 1));
	}

	@Test
	public void clientBindingKeepsCallback() throws Exception
	{
		ServiceController<SrnService> controller = start(new EngineStandIn());
		IBinder binder = bind(controller);
		Parcel reply = Parcel.obtain();
		// INTERFACE_TRANSACTION returns the descriptor, which shows that onBind returned the
		// ISrnService binder.
		binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
		assertEquals("com.raltetix.engine.screen.ISrnService", reply.readString());
		// The transaction 1 sent by bind stored the Client as the service's callback.
		assertNotNull(SrnService.getCallback(controller.get()));
	}

	@Test
	public void makeSessionSendsFrames() throws Exception
	{
		IBinder binder = bind(start(new EngineStandIn()));
		// A non-ASCII NICKNAME checks that multibyte text reaches the connect frame unchanged.
		assertTrue(makeSession(binder, "viewer.local,7001,1234,guest,30,원격지원팀상담원,5,office,mac"));
		List<String> frames = logs("Engine");
		// subList(1, 4) skips the getPermission entry at index 0. Frames arrive in the order 1,
		// 14, 7, and then 2.
		assertEquals(Arrays.asList("frame 1: 3, -81", "frame 14: com.raltetix.engine.screen",
				"frame 7: 4096, 16384, 75, 500, 200, 40, 3072, 16384, 32768"), frames.subList(1, 4));
		assertTrue(frames.get(4).startsWith("frame 2: "));
		// substring(9) drops the nine characters of "frame 2: ". Keys follow argument positions,
		// so PASSWD lands in viewerGUID and NICKNAME in proxyAddress. Parameter order isn't fixed,
		// so only containment is checked.
		assertTrue(Arrays.asList(frames.get(4).substring(9).split("&")).containsAll(Arrays.asList(
				"viewerIP=viewer.local", "viewerPort=7001", "viewerGUID=1234", "vHubIP=guest", "vHubPort=30",
				"proxyAddress=원격지원팀상담원", "proxyPort=5", "proxyUserIden=office", "proxyPassword=mac", "isUseSSL=true")));
		// EngineStandIn answers frame 2 with message 1, which reaches the client with its
		// connected text.
		assertEquals(Arrays.asList("1: connected with viewer."), logs("Client"));
		// The PASSWD value must not appear in anything the service logs.
		for (String msg : logs("RsupS"))
			assertFalse(msg, msg.contains("1234"));
	}

	@Test
	public void makeSessionFailsWithoutEngine() throws Exception
	{
		IBinder binder = bind(start(null));
		assertFalse(makeSession(binder, SESSION));
		// An unbindable engine never connects, and the not-installed line is logged exactly once.
		assertEquals(1, count("RsupS", "Component: " + ENGINE.toShortString() + " isn't installed."));
	}

	@Test
	public void makeSessionFailsWhenEngineRefusesConnect() throws Exception
	{
		IBinder binder = bind(start(new EngineStandIn() {
			@Override
			public int submitData(byte[] data, int length) throws RemoteException
			{
				// Answering 0 for frame 2 instead of its length makes makeSession report failure.
				// Other frames still pass through.
				return data[0] == 2 ? 0 : super.submitData(data, length);
			}
		}));
		assertFalse(makeSession(binder, SESSION));
	}

	@Test
	public void makeSessionExceptionReachesClient() throws Exception
	{
		// With a null type name, the session fails and the client's first event has key 20982.
		network(null);
		IBinder binder = bind(start(new EngineStandIn()));
		assertFalse(makeSession(binder, SESSION));
		assertTrue(logs("Client").get(0).startsWith("20982: "));
	}

	@Test
	public void closeSessionSendsCloseFrameOnce() throws Exception
	{
		IBinder binder = bind(start(new EngineStandIn()));
		makeSession(binder, SESSION);
		assertEquals(1, call(binder, 4));
		// A second close still answers 1 but sends no second frame 3.
		assertEquals(1, call(binder, 4));
		assertEquals(1, count("Engine", "frame 3"));
		// Closing also drops the engine connection and unregisters the connectivity receiver.
		assertNull(PermClient.service);
		// Index 1, because the connected event from makeSession comes first.
		assertEquals("2: disconnected from viewer.", logs("Client").get(1));
		assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
	}

	@Test
	public void deprecatedCallsOnlyLog() throws Exception
	{
		IBinder binder = bind(start(new EngineStandIn()));
		// Transactions 3, 5 and 6 only log a deprecated line. Transaction 3 answers 0, while 5 and
		// 6 write no int, so call gives -1. None of them reaches the engine.
		assertEquals(0, call(binder, 3, "pkg", "sig"));
		assertEquals(-1, call(binder, 5, "category", "key", "data", 0));
		assertEquals(-1, call(binder, 6, 1));
		assertEquals(3, count("RsupS", "deprecated"));
		assertEquals(Arrays.asList("getPermission /system/lib/libpsrn.so"), logs("Engine"));
	}

	@Test
	public void engineMessageReachesClient() throws Exception
	{
		EngineStandIn engine = new EngineStandIn();
		ServiceController<SrnService> controller = start(engine);
		Callback engineSide = engineSide(engine);
		engineSide.onMessage(message(7, "hello"));
		// No client is bound yet, so the message is dropped and the service logs it once.
		assertEquals(1, count("RsupS", "null callback for RDiagno"));
		bind(controller);
		engineSide.onMessage(message(7, "hello"));
		assertEquals(Arrays.asList("7: hello"), logs("Client"));
	}

	@Test
	public void engineMessageRules() throws Exception
	{
		EngineStandIn engine = new EngineStandIn();
		bind(start(engine));
		Callback engineSide = engineSide(engine);
		engineSide.onMessage(message(1, ""));
		engineSide.onMessage(message(1, ""));
		engineSide.onMessage(message(2, ""));
		engineSide.onMessage(message(4, "x"));
		engineSide.onMessage(message(44, "x"));
		engineSide.onMessage(message(20481, "no route"));
		// Of the sequence 1, 1, 2, 4, 44, 20481, only the first 1, the 2 and the 20481 reach the
		// client, and only 20481 is also logged by the service.
		assertEquals(Arrays.asList("1: connected with viewer.", "2: disconnected from viewer.", "20481: no route"),
				logs("Client"));
		assertEquals(1, count("RsupS", "no route"));
		assertEquals(-1234, engineSide.onNativeCall(message(9, "")));
	}

	@Test
	public void networkChangeSendsType() throws Exception
	{
		IBinder binder = bind(start(new EngineStandIn()));
		makeSession(binder, SESSION);
		// Opening twice must still leave one network receiver, so the WIFI change yields exactly
		// one frame 1 starting with 11.
		makeSession(binder, SESSION);
		network("WIFI");
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(1, count("Engine", "frame 1: 11, -81"));
		broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		// A WIFI_STATE_DISABLED broadcast is logged once.
		assertEquals(1, count("RsupS", "disable for block useless screen sending"));
	}

	@Test
	public void networkUnchangedOrNoneSendsNothing() throws Exception
	{
		makeSession(bind(start(new EngineStandIn())), SESSION);
		// The network is still MOBILE, so this broadcast adds no frame.
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(manager).setActiveNetworkInfo(null);
		// With no active network, the broadcast again adds nothing, leaving only the frame 1 from
		// makeSession.
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(1, count("Engine", "frame 1:"));
		network("MOBILE");
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Going back to MOBILE after no network counts as a change, which gives a second frame 1
		// with 3.
		assertEquals(2, count("Engine", "frame 1: 3, -81"));
	}

	@Test
	public void clientLeavingClosesSession() throws Exception
	{
		ServiceController<SrnService> controller = start(new EngineStandIn());
		makeSession(bind(controller), SESSION);
		// Unbinding clears the callback and closes the open session. The later destroy sends no
		// second frame 3, and with flags 0 it doesn't kill the process.
		controller.unbind();
		assertNull(SrnService.getCallback(controller.get()));
		assertEquals(1, count("Engine", "frame 3"));
		controller.destroy();
		assertEquals(1, count("Engine", "frame 3"));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void destroyClosesOpenSessionAndKillsOnFlag() throws Exception
	{
		ServiceController<SrnService> controller = start(new EngineStandIn());
		makeSession(bind(controller), SESSION);
		// With flags set to 1, destroy both closes the open session and kills the process.
		SrnService.flags = 1;
		controller.destroy();
		assertEquals(1, count("Engine", "frame 3"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
