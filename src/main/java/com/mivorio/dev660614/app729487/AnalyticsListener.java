/*
 * Implements b: its a() passes the package name to a.a as a key and value, then an "app_launch"
 * event with a map holding that name.
 */
package com.mivorio.dev660614.app729487;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsListener implements b
{
	@Override
	public final void a()
	{
		a.a("package_name", "com.mivorio.dev660614.app729487");
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("package_name", "com.mivorio.dev660614.app729487");
		a.a("app_launch", hashMap);
	}
}
