/*
 * On entry the state takes the clip from a PrepareClipTrigger, adds a listener to the clip's
 * player, starts a timeout timer and then starts asynchronous preparation. Whichever comes first
 * decides the trigger that is fired: onPrepared, onError, the timer, or a MediaException from
 * prepareAsync. The fields mClip, mListener and mTimer are set in enter and cleared in exit, so
 * leaving the state by any trigger stops the timer and unregisters the listener. Every failure
 * path goes through failClip.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdError;
import com.amazon.avod.media.ads.internal.AdManagerBasedAdClip;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.amazon.avod.playback.PlaybackEventListener;
import com.amazon.avod.util.CastUtils;
import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.TimerTask;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Prepares the player of the clip that a {@link PrepareClipTrigger} names: PREPARED follows once
 * the player is prepared, a clip error when it fails or takes longer than the prepare timeout.
 */
public class PreparingClipState extends AdEnabledPlaybackState {
    /**
     * The same timeout applies to each clip this state prepares; it is also shown in the timeout
     * message.
     */
    private final TimeSpan mPrepareTimeout;
    /**
     * Timer, clip and listener are only non-null between an enter that got a PrepareClipTrigger
     * and the following exit.
     */
    @Nullable private AdEnabledPlaybackTimer mTimer;
    @Nullable private AdManagerBasedAdClip mClip;
    @Nullable private PlaybackEventListener mListener;

    public PreparingClipState(@Nonnull final AdPlaybackStateMachineContext context, @Nonnull final TimeSpan prepareTimeout) {
        super(AdEnabledPlayerStateType.PREPARING_CLIP, context);
        mPrepareTimeout = Preconditions.checkNotNull(prepareTimeout, "prepareTimeout");
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        final PrepareClipTrigger prepareClipTrigger = CastUtils.castTo(trigger, PrepareClipTrigger.class);
        // Without a PrepareClipTrigger (castTo gives null), no listener or timer is set up and
        // nothing is prepared.
        if (prepareClipTrigger == null) {
            return;
        }
        final AdManagerBasedAdClip clip = prepareClipTrigger.getClip();
        // Kept so that exit can remove the listener from this clip's player, and so that failClip
        // can tell whether a failure still concerns the clip being prepared.
        mClip = clip;
        mListener = new PlaybackEventListener() {
            @Override
            public void onPrepared(final PlaybackDataSource dataSource) {
                // Success fires PREPARED directly, without the current-state check that failures
                // pass through.
                doTrigger(new SimpleTrigger<PlayerTriggerType>(StandardPlayerTriggerType.PREPARED));
            }

            @Override
            public void onError(final MediaErrorCode errorCode) {
                // The error code goes into the message, for example "Ad clip failed to prepare: "
                // followed by the code's string form.
                failClip(clip, String.format(Locale.US, "Ad clip failed to prepare: %s", errorCode));
            }

            @Override
            public void onStarted(@Nonnull final PlaybackDataSource dataSource) {
            }

            @Override
            public void onCompletion() {
            }

            @Override
            public void onTerminated() {
            }
        };
        // The listener is added before prepareAsync is called, so a result reported during or
        // right after the call is not missed.
        clip.getPlayer().addListener(mListener);
        // A fresh timer for each entry; if the player never reports back, the clip fails once
        // mPrepareTimeout has passed.
        mTimer = new AdEnabledPlaybackTimer(mPrepareTimeout);
        mTimer.start(new TimerTask() {
            @Override
            public void run() {
                failClip(clip, String.format(Locale.US, "Ad clip was not prepared within %s", mPrepareTimeout));
            }
        });
        try {
            clip.getPlayer().prepareAsync(clip.getPresentation().getSpecification(), null);
        } catch (final MediaException e) {
            // A failure thrown synchronously becomes the same PREPARATION_FAILURE clip error as
            // one reported later through onError.
            failClip(clip, String.format(Locale.US, "Ad clip failed to prepare: %s", e));
        }
    }

    @Override
    public void exit(@Nullable final Trigger<PlayerTriggerType> trigger) {
        if (mTimer != null) {
            // The timer is stopped so it cannot fail a clip after the state is left; nulling it
            // makes a second exit do nothing.
            mTimer.stop();
            mTimer = null;
        }
        if (mClip != null && mListener != null) {
            // Both fields are checked because an entry without a PrepareClipTrigger leaves them
            // null.
            mClip.getPlayer().removeListener(mListener);
        }
        mClip = null;
        mListener = null;
    }

    /**
     * Turns each of the three failure paths into a ClipErrorTrigger that carries the clip,
     * PREPARATION_FAILURE and a readable message.
     */
    private void failClip(@Nonnull final AdManagerBasedAdClip clip, @Nonnull final String message) {
        // Only a clip still being prepared can fail here; a late timer or callback does nothing.
        if (getStateMachine().getCurrentState() == this && mClip == clip) {
            doTrigger(new ClipErrorTrigger(clip, AdError.PREPARATION_FAILURE, message));
        }
    }
}
