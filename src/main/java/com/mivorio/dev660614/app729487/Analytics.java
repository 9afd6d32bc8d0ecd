/*
 * Static helpers that act only while a.a() returns true: endSession then calls a.b(), and the two
 * track methods pass an event name ("banner_ad" or "page_view") with a map holding the app's
 * package name to a.a.
 */
package com.mivorio.dev660614.app729487;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class Analytics
{
	public static void endSession()
	{
		if (a.a())
		{
			a.b();
		}
	}

	public static boolean isEnabled()
	{
		return a.a();
	}

	public static void trackBannerAd()
	{
		if (a.a())
		{
			Map<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("package_name", "com.mivorio.dev660614.app729487");
			a.a("banner_ad", hashMap);
		}
	}

	public static void trackPageView(String str)
	{
		if (a.a())
		{
			Map<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("package_name", "com.mivorio.dev660614.app729487");
			// A null or empty str leaves out the activity_type key, so the event still goes out
			// with only package_name.
			if (!(str == null || str.equals("")))
			{
				hashMap.put("activity_type", str);
			}
			a.a("page_view", hashMap);
		}
	}
}
