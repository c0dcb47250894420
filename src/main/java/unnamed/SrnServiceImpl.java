/*
 * Routes client calls into the owning SrnService. Registration replaces the service's callback,
 * and makeSession2 passes every argument except the last to startSession. closeSession2 runs
 * bindPermission(false) and reports true whatever that returns. The three remaining calls only log
 * a warning, and deprecatedCheck always answers false.
 */
package unnamed;

import com.raltetix.engine.screen.SrnService;

public class SrnServiceImpl extends SrnServiceStub
{
	final SrnService service;

	public SrnServiceImpl(SrnService service)
	{
		this.service = service;
	}

	@Override
	public void registerCallback(SrnServiceCallback callback)
	{
		SrnService.setCallback(service, callback);
		Logger.debug("cb registered");
	}

	@Override
	public boolean makeSession2(String host, int port, String passwd, String id, int timeout, String nickName, int listener_type, String ssid, String mac, String empty)
	{
		Logger.info(String.format("makeSession(%s:%d)", id, timeout));
		return service.startSession(host, port, passwd, id, timeout, nickName, listener_type, ssid, mac);
	}

	@Override
	public boolean closeSession2()
	{
		Logger.info("> closeSession(tid." + Thread.currentThread().getId() + "): deferred to destructor");
		service.bindPermission(false);
		return true;
	}

	@Override
	public boolean deprecatedCheck(String dummy1, String dummy2)
	{
		Logger.warn("deprecated");
		return false;
	}

	@Override
	public void deprecatedCall(String category, String key, String data, int flag)
	{
		Logger.warn("deprecated");
	}

	@Override
	public void deprecatedSetFlag(boolean flag)
	{
		Logger.warn("deprecated");
	}
}
