/*
 * Polls the player's metrics on a fixed-rate schedule and hands them to every registered listener,
 * together with the last known bitrate and resolution and the milliseconds since the previous
 * notification. The constructor starts the schedule, so notifications begin one interval after
 * construction. When the video stream changes, pending metrics are first flushed under the old
 * bitrate and resolution, and only then is the new stream's bitrate and resolution recorded. The
 * three mutable fields are shared between the executor's task and whichever thread delivers stream
 * changes.
 */
package com.amazon.avod.playback.sye.statistics;

import android.os.SystemClock;

import com.amazon.avod.listeners.ListenerProxy;
import com.amazon.avod.listeners.SetListenerProxy;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.util.SyeConfig;
import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.ISyeMetrics;
import com.valvovik.sye.syeClient.ISyePlayer;
import com.valvovik.sye.syeClient.playerListeners.IVideoTrackListener;
import com.valvovik.sye.syeClient.video.ISyeVideoStreamInfo;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Acts as periodic reporter for metrics that are reported to all of its listeners
 * in batch.
 */
public class MetricsNotifier extends SetListenerProxy<MetricsListener>
                             implements ListenerProxy<MetricsListener>, IVideoTrackListener {

    @Nonnull
    private final ISyePlayer mPlayer;

    @Nonnull
    private final ScheduledExecutorService mExecutor;

    @Nonnull
    private final SyeConfig mSyeConfig;

    /**
     * A monotonic elapsedRealtime reading, so timeElapsed is unaffected by wall-clock changes.
     */
    private long lastUpdatedTimeStamp;

    /**
     * Stays 0 until the first stream change, so early notifications report bitrate 0.
     */
    private int lastBitrate;

    /**
     * Null until the first stream change, which is why listeners accept a nullable resolution.
     */
    private VideoResolution lastVideoResolution;

    public MetricsNotifier(@Nonnull final ISyePlayer player,
                           @Nonnull final ScheduledExecutorService executor,
                           @Nonnull final SyeConfig syeConfig) {
        mPlayer = Preconditions.checkNotNull(player, "player");
        mExecutor = Preconditions.checkNotNull(executor, "executor");
        mSyeConfig = Preconditions.checkNotNull(syeConfig, "syeConfig");
        // Sets the baseline, so the first report measures time from construction.
        lastUpdatedTimeStamp = SystemClock.elapsedRealtime();
        // Listeners registered later are still served, because getListeners is read on every run.
        notifyMetricsPeriodically();
    }

    private void notifyMetricsPeriodically() {
            // The interval is used as both initial delay and period; with 1000 ms the runs come at
            // 1 s, 2 s, 3 s and so on.
            mExecutor.scheduleAtFixedRate(this::notifyMetrics, mSyeConfig.getStatisticsNotificationIntervalMillis(),
                    mSyeConfig.getStatisticsNotificationIntervalMillis(), TimeUnit.MILLISECONDS);
    }

    private void notifyMetrics() {
        long stamp = SystemClock.elapsedRealtime();
        // For example, a stamp of 5000 and a last value of 4000 give 1000; a flush from
        // onVideoStreamChange also resets this baseline.
        final int timeElapsed = (int)(stamp - lastUpdatedTimeStamp);
        lastUpdatedTimeStamp = stamp;
        final Set<MetricsListener> listeners = getListeners();
        // Fetched once per run, so all listeners receive the same metrics object.
        final ISyeMetrics metrics = mPlayer.getMetrics();
        for (final MetricsListener listener : listeners) {
            listener.onMetricsAvailable(metrics, lastBitrate, timeElapsed, lastVideoResolution);
        }
    }

    @Override
    public void onVideoStreamChange(@Nonnull final ISyeVideoStreamInfo streamInfo) {
        // No flush before the first stream info, while both fields still hold their defaults.
        if (lastBitrate != 0 || lastVideoResolution != null) {
            notifyMetrics();
        }
        // An identical stream returns early, but only after the flush above has already run.
        if (lastBitrate == streamInfo.getBitrate() &&
                lastVideoResolution != null &&
                lastVideoResolution.getWidth() == streamInfo.getWidth() &&
                lastVideoResolution.getHeight() == streamInfo.getHeight()) {
            return;
        }
        lastBitrate = streamInfo.getBitrate();
        // A fresh VideoResolution is created, so earlier reports keep their old object.
        lastVideoResolution = new VideoResolution(streamInfo.getWidth(), streamInfo.getHeight());
    }
}
