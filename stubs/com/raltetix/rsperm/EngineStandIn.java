/*
 * Stand-in for the engine app's service (component com.raltetix.engine.input2 /
 * com.raltetix.rsperm.i), which loads libpsrn.so and talks to the supporter's PC. That app can't
 * be had here. This one loads no library and contacts no viewer: it logs each frame it gets and
 * tells the kept callback that the viewer is connected on the connect frame and disconnected on
 * the close frame, as the engine does.
 */
package com.raltetix.rsperm;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Arrays;

import unnamed.ByteUtil;
import unnamed.Callback;
import unnamed.RsPermStub;

public class EngineStandIn extends RsPermStub
{
	private Callback callback;

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public void registerCallback(Callback callback)
	{
		this.callback = callback;
	}

	@Override
	public int getPermission(String path)
	{
		Log.i("Engine", "getPermission " + path);
		return 0;
	}

	@Override
	public int submitData(byte[] data, int length) throws RemoteException
	{
		String text = "";
		if (data[0] == 14 || data[0] == 2)
		{
			text = new String(data, 1, length - 2);
		}
		else if (data[0] == 1 || data[0] == 7)
		{
			for (int offset = 1; offset < length; offset += 4)
				text += (offset > 1 ? ", " : "") + ByteUtil.readInt(data, offset);
		}
		Log.i("Engine", "frame " + data[0] + ": " + text);

		if (callback != null && (data[0] == 2 || data[0] == 3))
		{
			byte[] message = new byte[4];
			ByteUtil.writeInt(data[0] == 2 ? 1 : 2, message, 0);
			callback.onMessage(message);
		}
		return length;
	}

	@Override
	public int queryLevel(int level)
	{
		return 0;
	}

	@Override
	public byte[] transformData(byte[] input, int length)
	{
		return Arrays.copyOf(input, length);
	}
}
