// Stand-in for Google Analytics' Tracker (not served here): it keeps the last screen name and
// the last hit instead of sending them.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public String screenName;
	public Map<String, String> lastHit;

	public void setScreenName(String name) {
		screenName = name;
	}

	public void send(Map<String, String> hit) {
		lastHit = hit;
	}
}
