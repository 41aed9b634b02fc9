// Stand-in for Google Play Games' leaderboards (served by no registry here): the scores submitted
// to each leaderboard id are kept in memory, and the board's intent carries them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_SCORES = "scores";

    private static final Map<String, List<Long>> scores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
    }

    /** Completes with the intent that would open the board, holding its scores in submission order. */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        List<Long> board = scores.getOrDefault(leaderboardId, new ArrayList<>());
        long[] values = new long[board.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = board.get(i);
        }
        return new Task<>(new Intent(ACTION_SHOW_LEADERBOARD)
                .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
                .putExtra(EXTRA_SCORES, values));
    }
}
