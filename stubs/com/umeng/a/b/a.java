// Replacement for the Umeng online-configuration listener: told the app's online parameters.
package com.umeng.a.b;

import org.json.JSONObject;

public interface a {

	void a(JSONObject params);
}
