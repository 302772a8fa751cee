package com.amazon.avod.playback.sye.listeners;

import com.amazon.avod.content.event.LiveStreamingRestartEvent;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.playback.internal.PlaybackListenerProxy;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.playback.sye.SyeDomainHolder;
import com.amazon.avod.playback.sye.SyeDomainVendingMachine;
import com.amazon.avod.playback.sye.events.SyeFallbackMidStreamEvent;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.SyeConfig;
import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.ISyePlayer;
import com.valvovik.sye.syeClient.SyeSystem;
import com.valvovik.sye.syeClient.generated.enums.SyePlayerError;
import com.valvovik.sye.syeClient.generated.enums.SyePlayerState;
import com.valvovik.sye.syeClient.playerListeners.IErrorListener;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * A class for error handling logic from SYE player.
 *
 * The retry delays sent by SYE players are milliseconds.
 * If the retry delay exceeds the max timeout, or the player is still not playing
 * after it, we try to connect to the next Sye domain or fall back.
 */
public class SyeErrorRetryHandler implements IErrorListener {
    private final ScheduledExecutorService mExecutor;
    private final PlaybackListenerProxy mPlaybackListenerProxy;
    private final PlaybackEventTransport mPlaybackEventBus;
    private final SyeDomainVendingMachine mSyeDomainVendingMachine;
    private final PlaybackMediaEventReporters mReporters;
    private final int mMaxRetryTimeoutMillis;
    private final SyeConfig mConfig;
    private ISyePlayer mSyePlayer;
    /**
     * Non-null while a timeout check is pending; at most one is kept at a time.
     */
    private ScheduledFuture<?> mRetryTimeoutFuture;

    public SyeErrorRetryHandler(@Nonnull final ScheduledExecutorService executor,
                                @Nonnull final PlaybackListenerProxy playbackListenerProxy,
                                @Nonnull final PlaybackEventTransport playbackEventTransport,
                                @Nonnull final SyeDomainVendingMachine syeDomainVendingMachine,
                                @Nonnull final PlaybackMediaEventReporters reporters,
                                @Nonnull final SyeConfig config) {
        mExecutor = Preconditions.checkNotNull(executor, "executor");
        mPlaybackListenerProxy = Preconditions.checkNotNull(playbackListenerProxy, "playbackListenerProxy");
        mPlaybackEventBus = Preconditions.checkNotNull(playbackEventTransport, "eventTransport");
        mSyeDomainVendingMachine = Preconditions.checkNotNull(syeDomainVendingMachine, "syeDomainVendingMachine");
        mReporters = Preconditions.checkNotNull(reporters, "reporters");
        mConfig = Preconditions.checkNotNull(config, "config");
        // Read once here; the same limit is used for both the immediate-switch check and the
        // timeout check delay.
        mMaxRetryTimeoutMillis = mConfig.getMaxRetryTimeoutMillis();
    }

    /**
     * Must be called before any onErrorRetry callback.
     */
    public void setSyePlayer(ISyePlayer syePlayer) {
        mSyePlayer = syePlayer;
    }

    @Override
    public void onError(@Nonnull final SyePlayerError error, @Nonnull final String message) {
        // currently only onErrorRetry handled
    }

    /**
     * Schedules a resume after the requested delay. If the delay exceeds the max retry timeout
     * we try to restart the stream on the next domain or fall back right away.
     */
    @Override
    public void onErrorRetry(@Nonnull final SyePlayerError error, @Nonnull final String message,
                             final int retryAfterMillis) {
        // Without a player there is nothing to resume, so this throws IllegalArgumentException.
        Preconditions.checkArgument(mSyePlayer != null, "setSyePlayer must be called before start");
        DLog.warnf("SyeErrorRetryHandler#onErrorRetry %s : %s : retryMs %s", error, message, retryAfterMillis);
        // Strictly greater: with a 10000 ms limit, a 10000 ms delay is still scheduled, while
        // 10001 ms switches domain or falls back at once.
        if (retryAfterMillis  > mMaxRetryTimeoutMillis) {
            DLog.warnf("SyeErrorRetryHandler#onErrorRetry, retryAfterMillis exceeds %s", mMaxRetryTimeoutMillis);
            playNextDomainOrFallback(error, message);
            // Cancels any pending check so it cannot trigger a second switch or fallback for the
            // same failure.
            clearErrorHandleTimeout();
            return;
        }
        if (!mExecutor.isTerminated() && !mExecutor.isShutdown()) {
            // A failed resume is only logged; the timeout check below still catches a player that
            // never returns to Playing.
            mExecutor.schedule(() -> {
                try {
                    mSyePlayer.playResume();
                } catch (final Exception e) {
                    DLog.logf("failed to playResume() : %s", e.getMessage());
                }
            }, retryAfterMillis, TimeUnit.MILLISECONDS);
        } else {
            DLog.warnf("onErrorRetry executor is shutdown, player was exiting...");
        }
        // Repeated retries do not extend the check: with a 10000 ms limit and retries at 0 and
        // 4000 ms, the check still runs 10000 ms after the first.
        setErrorHandleTimeout(error, message);
    }

    /**
     * 1- After entering the retry state if, after max retry timeout,
     * the player is playing we assume the retry handled the error.
     *
     * 2- if the player not playing after retry timeout, try fallback if possible.
     */
    private synchronized void setErrorHandleTimeout(@Nonnull final SyePlayerError error,
                                                    @Nonnull final String message) {
        // A check is already pending, so it is left as scheduled.
        if (mRetryTimeoutFuture != null) {
            return;
        }
        if (!mExecutor.isTerminated() && !mExecutor.isShutdown()) {
            final ScheduledFuture<?>[] check = new ScheduledFuture<?>[1];
            check[0] = mRetryTimeoutFuture = mExecutor.schedule(() -> {
                // Runs on the executor thread once the full timeout has passed since the check was
                // armed. Cleared before the check, so a retry callback during it arms a new one.
                synchronized (SyeErrorRetryHandler.this) {
                    if (mRetryTimeoutFuture == check[0]) {
                        mRetryTimeoutFuture = null;
                    }
                }
                if (mSyePlayer.getPlayerState() != SyePlayerState.Playing) {
                    DLog.warnf("SyeErrorRetryHandler#setErrorHandleTimeout playerState is not Playing %s",
                            mSyePlayer.getPlayerState());
                    playNextDomainOrFallback(error, message);
                }
            }, mMaxRetryTimeoutMillis, TimeUnit.MILLISECONDS);
        } else {
            DLog.warnf("SyeErrorRetryHandler#setErrorHandleTimeout executor is shutdown...");
        }
    }

    private synchronized void clearErrorHandleTimeout() {
        if (mRetryTimeoutFuture != null) {
            mRetryTimeoutFuture.cancel(true);
            mRetryTimeoutFuture = null;
        }
    }

    /**
     * 1- if failover sye domain doesn't exist, then fall back
     * 2- if feature toggle is off, then fall back
     */
    private void playNextDomainOrFallback(@Nonnull final SyePlayerError error, @Nonnull final String message) {
        // Captured before nextSyeDomain() is called, so it is reported as the previous consumption
        // id in the restart event.
        final String previousConsumptionId = Preconditions.checkNotNull(
                mSyeDomainVendingMachine.currentSyeDomain().getConsumptionId(), "previousConsumptionId");
        final SyeDomainHolder nextSyeDomain = mSyeDomainVendingMachine.nextSyeDomain();
        // Switching needs both a next domain and the config flag; otherwise playback falls back.
        if (nextSyeDomain != null && mConfig.getSwitchFrontendUrlEnabledForRetryableError()) {
            DLog.logf("SyeErrorRetryHandler#playNextDomainOrFailover, switching to SyeDomain %s : %s, switching consumptionId"
                            + " from %s : to %s",
                    nextSyeDomain.getSyeDomain().getBaseUrl(), nextSyeDomain.getSyeDomain().getName(),
                    previousConsumptionId, nextSyeDomain.getConsumptionId());
            // The reporter takes the new consumption id before the player is pointed at the new
            // system.
            mReporters.getPlaybackReporter().updateConsumptionId(nextSyeDomain.getConsumptionId());
            final SyeSystem nextSyeSystem = new SyeSystem(nextSyeDomain.getSyeDomain(), nextSyeDomain.getToken());
            mSyePlayer.updateSyeSystem(nextSyeSystem);
            mSyePlayer.playResume();
            mReporters.getAloysiusFailoverReporter().handleLiveStreamingRestartEvent(
                    LiveStreamingRestartEvent.newOriginSwitchEvent(
                            mSyeDomainVendingMachine.currentSyeDomain().getConsumptionId(), null,
                            System.currentTimeMillis(), false, null, null, previousConsumptionId));
        } else {
            DLog.warnf("SyeErrorRetryHandler#playNextDomainOrFailover, failover to DASH");
            // The fallback event is posted before the error is reported to the playback listener.
            mPlaybackEventBus.postEvent(new SyeFallbackMidStreamEvent(error));
            mPlaybackListenerProxy.onError(SyeMediaErrorCodeExtra.FALLBACK_MIDSTREAM);
        }
    }
}
