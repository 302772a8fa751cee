package tv.twitch.android.app.broadcast;

import io.reactivex.Flowable;

/**
 * Whether the signed-in user is live, and the changes of that.
 */
public interface BroadcastProvider {
    boolean isBroadcasting();

    boolean isMobileBroadcasting();

    Flowable<LiveStatus> getCurrentUserStatusUpdates();
}
