/*
 * Serializes any object to a JSON string with a new Gson instance.
 */
package api.common.amfscp.util;

import com.google.gson.Gson;

public class GsonUtil {

	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}

}
