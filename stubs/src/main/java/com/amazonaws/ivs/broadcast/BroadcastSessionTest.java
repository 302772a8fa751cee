// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import java.util.List;

/** The progress and outcome of a session's network test against an ingest server. */
public final class BroadcastSessionTest {
    private BroadcastSessionTest() {}

    public enum Status { CONNECTING, TESTING, SUCCESS, ERROR }

    public static final class Result {
        public final Status status;
        public final float progress;
        public final List<BroadcastConfiguration.Video> recommendations;
        public final BroadcastException exception;

        public Result(Status status, float progress, List<BroadcastConfiguration.Video> recommendations, BroadcastException exception) {
            this.status = status;
            this.progress = progress;
            this.recommendations = recommendations;
            this.exception = exception;
        }
    }
}
