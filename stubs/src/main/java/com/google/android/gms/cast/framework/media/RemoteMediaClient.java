// Stand-in for the cast framework (play-services-cast-framework, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;

/**
 * A session's media control: keeps the loaded item, the player state and the position; each
 * request is answered at once as done (no receiver plays anything here).
 */
public class RemoteMediaClient {
    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends com.google.android.gms.common.api.Result {
        MediaError getMediaError();
    }

    private final List<ProgressListener> progressListeners = new ArrayList<>();
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long position;

    public PendingResult<MediaChannelResult> load(MediaInfo info, MediaLoadOptions options) {
        mediaInfo = info;
        position = options.getPlayPosition();
        // The state is set here at once from the options, while in the SDK it follows the
        // receiver's status updates.
        playerState = options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        return done();
    }

    public PendingResult<MediaChannelResult> play() {
        if (mediaInfo != null) {
            playerState = MediaStatus.PLAYER_STATE_PLAYING;
        }
        return done();
    }

    public PendingResult<MediaChannelResult> pause() {
        if (mediaInfo != null) {
            playerState = MediaStatus.PLAYER_STATE_PAUSED;
        }
        return done();
    }

    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        position = options.getPosition();
        return done();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaStatus getMediaStatus() {
        return mediaInfo == null ? null : new MediaStatus(playerState, position);
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    /** The length of the loaded item (ms): unknown here, as for a live stream. */
    public long getStreamDuration() {
        return 0;
    }

    /**
     * This stub ignores periodMs and never calls the listeners, unlike the SDK, which calls each
     * one about every periodMs with the progress.
     */
    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        return progressListeners.add(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    private static PendingResult<MediaChannelResult> done() {
        return PendingResults.immediatePendingResult(new MediaChannelResult() {
            @Override
            public MediaError getMediaError() {
                return null;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }
}
