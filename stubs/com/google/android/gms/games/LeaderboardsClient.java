// Stand-in for Play Games' leaderboards client (ships only as an Android archive; no server is
// reached): keeps the best submitted score per leaderboard in memory.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    public final Map<String, Long> best = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        Long old = best.get(leaderboardId);
        // Always keeps the higher score, ignoring leaderboards where lower ranks first.
        if (old == null || score > old) {
            best.put(leaderboardId, score);
        }
    }

    public Intent getAllLeaderboardsIntent() {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }
}
