/*
 * Builds the key=value string sent to the service at connect time. The full set of defaults is
 * laid down first, then the caller's addresses, ports and proxy credentials overwrite matching
 * keys. ParamMap keeps one value per key, so each override replaces its default instead of adding
 * a second entry.
 */
package unnamed;

public class ConnectParamBuilder {
	public static String buildConnectString(String viewerIp, int viewerPort,
			String viewerGuid, String vHubIp, int vHubPort, String proxyIp,
			int proxyPort, String proxyId, String proxyPin) {
		ParamMap map = defaultConnectParams();
		map.put("viewerIP", viewerIp);
		map.put("viewerPort", viewerPort);
		// viewerIp fills both viewerIP and viewerAddress, just as vHubIp fills both vHubAddress
		// and vHubIP.
		map.put("viewerAddress", viewerIp);
		map.put("viewerGUID", viewerGuid);
		map.put("vHubAddress", vHubIp);
		map.put("vHubIP", vHubIp);
		map.put("vHubPort", vHubPort);
		map.put("proxyAddress", proxyIp);
		map.put("proxyPort", proxyPort);
		map.put("proxyUserIden", proxyId);
		// ParamMap turns null into an empty string, so missing proxy credentials still send their
		// keys.
		map.put("proxyPassword", proxyPin);
		return map.toQueryString();
	}

	private static ParamMap defaultConnectParams() {
		ParamMap map = new ParamMap();
		map.put("isUnicode", false);
		map.put("mainMsgWnd", 0);
		map.put("msgCode", 0);
		map.put("IEHandle", 0);
		map.put("IEPID", 0);
		map.put("productCode", 0);
		map.put("product_key", "RCALL");
		// Gives a number in 0..999999: the cast to long truncates, so Math.random() returning
		// 0.4237 gives 423700.
		map.put("rpcServerKey", (long)(Math.random() * 1000000) % 1000000);
		map.put("mainServerKey", 0);
		map.put("roomID", "rs_android_50");
		// Empty and zero entries are placeholders that buildConnectString overwrites; keys it does
		// not set keep these values.
		map.put("viewerGUID", "");
		map.put("viewerAddress", "");
		map.put("viewerIP", "");
		map.put("viewerPort", 0);
		map.put("viewerID", "rs_android_50");
		map.put("viewerName", "rs_android_50");
		map.put("vHubAddress", "");
		map.put("vHubIP", "");
		map.put("vHubPort", 443);
		map.put("isAutoCAM", false);
		map.put("isAutoProxy", false);
		map.put("isUseProxy", false);
		map.put("isDeleteAfterRemoteControl", false);
		map.put("proxyAddress", "");
		map.put("proxyPort", 0);
		map.put("proxyUserIden", "");
		map.put("proxyPassword", "");
		map.put("isUseApproval", false);
		map.put("isUsePincode", false);
		map.put("isUseSSL", true);
		map.put("isUseCRC", true);
		map.put("controlCode", 3);
		map.put("kbdMouseState", 0);
		map.put("reconnectFlag", 0);
		map.put("reconnectCheckPID", 0);
		map.put("pincode", "");
		map.put("endMsgPageURL", "");
		map.put("customEndPageURL", "");
		map.put("closeSessionPageURL", "");
		map.put("customChatURL", "");
		map.put("connectPageURL", "");
		map.put("rebootReconnectPageURL", "");
		map.put("userInfo", "");
		map.put("hostType", 0);
		map.put("guideDlgType", 0);
		map.put("guideDlgNotMin", 0);
		map.put("controlMsgHide", 0);
		map.put("encryptKey", "");
		map.put("engineMode", 1);
		map.put("isNotUsePopupMenu", false);
		map.put("isChatWindowOpened", false);
		map.put("isTerminalService", false);
		map.put("isLogFileRecord", true);
		map.put("addSessionKey", 0);
		map.put("updateServerAddress", "update.service.example");
		map.put("updateServerPort", 443);
		map.put("updateWorkDirectory", "");
		map.put("startSessionID", 0);
		map.put("APIRPCServer", "");
		map.put("rsfxPlayerSetup", "");
		return map;
	}
}
