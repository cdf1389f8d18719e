// Stand-in for Google Play Games' achievements (not served here): it keeps the increments and
// hands back the achievements screen's intent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class AchievementsClient {
	public static final Map<String, Integer> steps = new HashMap<>();

	public void increment(String id, int numSteps) {
		steps.merge(id, numSteps, Integer::sum);
	}

	public Task<Intent> getAchievementsIntent() {
		return new Task<>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), null);
	}
}
