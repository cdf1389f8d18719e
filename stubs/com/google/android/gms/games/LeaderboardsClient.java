// Stand-in for Google Play Games' leaderboards (not served here): it keeps each board's best
// score and hands back the boards' screen intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
	public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final Map<String, Long> scores = new HashMap<>();

	public void submitScore(String id, long score) {
		scores.merge(id, score, Math::max);
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return new Task<>(new Intent(ACTION_SHOW), null);
	}

	public Task<Intent> getLeaderboardIntent(String id) {
		return new Task<>(new Intent(ACTION_SHOW).putExtra("leaderboard", id), null);
	}
}
