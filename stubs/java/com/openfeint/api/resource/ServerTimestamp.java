package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

/** Stand-in for OpenFeint's server time, which is this machine's clock. */
public class ServerTimestamp {

    public final long secondsSinceEpoch;

    ServerTimestamp(long secondsSinceEpoch) {
        this.secondsSinceEpoch = secondsSinceEpoch;
    }

    public static void get(final GetCB cb) {
        // Uses this device's clock, not a server's.
        OpenFeint.answer(() -> cb.onSuccess(new ServerTimestamp(System.currentTimeMillis() / 1000)),
                () -> cb.onFailure("No network connection"));
    }

    public abstract static class GetCB {
        public abstract void onSuccess(ServerTimestamp timestamp);

        public void onFailure(String reason) {}
    }
}
