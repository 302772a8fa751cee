// Stand-in for the live video player SDK (com.amazonaws:ivs-player, not served; a native engine): a device's decoder and renderer are not rebuilt.
package com.amazonaws.ivs.player;

import java.nio.ByteBuffer;

/**
 * A player's states, log levels and the listener told of its events.
 */
public interface Player {
    enum State {
        IDLE,
        READY,
        BUFFERING,
        PLAYING,
        ENDED
    }

    enum LogLevel {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    abstract class Listener {
        public abstract void onCue(Cue cue);

        public abstract void onDurationChanged(long duration);

        public abstract void onStateChanged(State state);

        public abstract void onError(PlayerException exception);

        public abstract void onRebuffering();

        public abstract void onSeekCompleted(long position);

        public abstract void onVideoSizeChanged(int width, int height);

        public abstract void onQualityChanged(Quality quality);

        public void onMetadata(String mediaType, ByteBuffer data) {
        }

        public void onNetworkUnavailable() {
        }

        public void onAnalyticsEvent(String name, String properties) {
        }
    }
}
