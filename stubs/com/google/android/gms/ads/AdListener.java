// Stand-in for Google Mobile Ads' AdListener (not served here): the callbacks an ad calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
