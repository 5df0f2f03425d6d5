/*
 * Request parameter map; put with a null value removes the key and returns the old value.
 */
package cc.ralvifen.zlin.facilecity.util;

import java.util.HashMap;

/**
 * 请求参数表：put(key, null) 删除该参数，这样请求中不会带上空参数
 */
public class MineHashMap extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	@Override
	public String put(String key, String value) {
		if (value == null)
			return remove(key);
		return super.put(key, value);
	}
}
