package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for an OpenFeint achievement; one is new the first time it unlocks. */
public class Achievement {

    private static final Set<String> unlocked = new HashSet<String>();
    final String resourceID;

    public Achievement(String resourceID) {
        this.resourceID = resourceID;
    }

    public void unlock(final UnlockCB cb) {
        // Unlocks are kept only in memory, so each id is new once per process.
        OpenFeint.answer(() -> cb.onSuccess(unlocked.add(resourceID)),
                () -> cb.onFailure("No network connection"));
    }

    public abstract static class UnlockCB {
        public abstract void onSuccess(boolean isNew);

        public abstract void onFailure(String reason);
    }
}
