/*
 * Forwards each event from the PermClient to the service's registered SrnServiceCallback, logging
 * the code in hex first. If no callback is set, the event is only logged. If delivering it throws
 * RemoteException, the callback is cleared, so later events are logged and dropped.
 */
package unnamed;

import android.os.RemoteException;

import com.raltetix.engine.screen.SrnService;

public class JniEventHandler implements ViewerListener
{
	final SrnService service;

	public JniEventHandler(SrnService service)
	{
		this.service = service;
	}

	@Override
	public void onEvent(int event, String param)
	{
		Logger.verbose(String.format("J:onSrnJniEvent - code.%08X : %s", event, param));

		if (SrnService.getCallback(service) != null)
		{
			try
			{
				SrnService.getCallback(service).onEvent(event, param);
			}
			catch (RemoteException e)
			{
				SrnService.setCallback(service, null);
				e.printStackTrace();
			}
		}
		else
		{
			Logger.error("null callback for RDiagno");
		}
	}
}
