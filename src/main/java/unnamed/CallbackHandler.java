/*
 * Turns messages from the bound service into ViewerListener events: the first four bytes are a
 * code read low byte first, and any text follows. Viewer connect state lives in the static
 * PermClient.connectionState.
 */
package unnamed;

class CallbackHandler extends RsPermCallbackStub {
	final PermClient client;
	
	CallbackHandler(PermClient client)
	{
		this.client = client;
	}

	@Override
	public int onNativeCall(byte[] buf) {
		return -1234;
	}

	@Override
	public synchronized void onMessage(byte[] buf) {
		int code = ByteUtil.readInt(buf, 0);
		switch (code) {
		// 1: connected with viewer, 2: disconnected from viewer
		case 1:
		case 2:
			// Only a change of state is logged and forwarded, so a repeated 1 or 2 is dropped.
			if (PermClient.connectionState != code) {
				PermClient.connectionState = code;
				String s = (code == 1) ? "connected with viewer."
						: "disconnected from viewer.";
				Logger.debug(s);
				if (client.listener != null)
					client.listener.onEvent(code, s);
			}
			break;
		// Codes 4 and 44 are consumed with no event.
		case 4:
		case 44:
			break;
		// error reports, message text follows the code
		case 20481:
		case 20581:
		case 20681: {
			Logger.error(new String(buf, 4, buf.length - 4));
			
			if (client.listener != null)
				client.listener.onEvent(code, new String(buf, 4, buf.length - 4));
		}
		break;
		default:
			Logger.debug(String.format("code.%d, len.%d, tid.%d", code, buf.length - 4, Thread.currentThread().getId()));
			if (client.listener != null)
				client.listener.onEvent(code, new String(buf, 4, buf.length - 4));
		}
	}
}
