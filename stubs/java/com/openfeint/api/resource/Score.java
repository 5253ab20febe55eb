package com.openfeint.api.resource;

import android.util.Log;

import com.openfeint.api.OpenFeint;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for an OpenFeint score; submitted scores are kept for their leaderboard's id. */
public class Score {

    private static final Map<String, Leaderboard> leaderboards = new HashMap<String, Leaderboard>();
    final long score;
    /** A blob to upload with the score; none unless set. */
    public byte[] blob;

    public Score(long score, String displayText) {
        // The display text is ignored.
        this.score = score;
    }

    public void submitTo(final Leaderboard leaderboard, final SubmitToCB cb) {
        OpenFeint.answer(() -> {
            Leaderboard kept = leaderboards.computeIfAbsent(leaderboard.resourceID, id -> leaderboard);
            kept.scores.add(this);
            Log.i("OpenFeint", "Score " + score + " on " + kept.resourceID + ": "
                    + kept.scores.size() + " kept");
            // A set blob is reported as uploaded at once, so onBlobUploadFailure is never called
            // here.
            cb.onSuccess(blob != null);
            if (blob != null) cb.onBlobUploadSuccess();
        }, () -> cb.onFailure("No network connection"));
    }

    public abstract static class SubmitToCB {
        public abstract void onSuccess(boolean hasBlob);

        public abstract void onFailure(String reason);

        public abstract void onBlobUploadSuccess();

        public abstract void onBlobUploadFailure(String reason);
    }
}
