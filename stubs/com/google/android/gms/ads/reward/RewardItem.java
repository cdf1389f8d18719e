// Stand-in for Google Mobile Ads' RewardItem (not served here): what a watched video gives.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
