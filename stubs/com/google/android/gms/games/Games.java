// Stand-in for Google Play Games (not served here; no game server is rebuilt): hands out the
// achievements and leaderboards clients, for a signed-in account only.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public class Games {
	public static final Scope SCOPE_GAMES = new Scope("games");

	public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
		if (account == null)
			throw new NullPointerException("no signed-in account");
		return new AchievementsClient();
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
		if (account == null)
			throw new NullPointerException("no signed-in account");
		return new LeaderboardsClient();
	}
}
