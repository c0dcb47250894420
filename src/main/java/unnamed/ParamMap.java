/*
 * String-to-string map: put stores toString of each value, and toQueryString joins pairs as
 * key=value with & in HashMap iteration order, so key order is not fixed.
 */
package unnamed;

import java.util.HashMap;

public class ParamMap {
	private HashMap<String, String> map;
	
	public ParamMap () {
		map = new HashMap<>();
	}
	
	@Override
	public void finalize() {
		if (map != null)
			map.clear();
	}
	
	public int put(String key, Object o) {
		if (o != null)
			map.put(key, o.toString());
		else
			map.put(key, "");
		return map.size();
	}
	
	public String toQueryString() {
		if (map == null || map.isEmpty())
			return "";
		String result = "";
		for (String key : map.keySet()) {
			String val = map.get(key);
			result += key + "=" + val;
			result += "&";
		}
		// Drops the & appended after the last pair.
		return result.substring(0, result.length() - 1);
	}

	@Override
	public String toString() {
		String result = "";
		for (String key : map.keySet()) {
			String val = map.get(key);
			result += key + "=" + val;
			result += "\n";
		}
		return result;
	}
}
