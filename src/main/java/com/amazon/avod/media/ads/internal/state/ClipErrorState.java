/*
 * On entry, formats a ClipErrorTrigger's error, clip ad id and message into one line, logs it,
 * reports it as an AdEvent/AdClipError metric, and then fires the same trigger again. The
 * AD_CLIP_ERROR transition from this state decides where the machine goes next.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.util.CastUtils;
import com.amazon.avod.util.DLog;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An ad clip failed: the error is reported, then the clip's error trigger is passed on so that the
 * break goes on without the clip.
 */
public class ClipErrorState extends AdEnabledPlaybackState {
    public ClipErrorState(@Nonnull final AdPlaybackStateMachineContext context) {
        super(AdEnabledPlayerStateType.CLIP_ERROR, context);
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        final ClipErrorTrigger clipErrorTrigger = CastUtils.castTo(trigger, ClipErrorTrigger.class);
        // When the cast yields null, nothing is reported and no trigger fires.
        if (clipErrorTrigger == null) {
            return;
        }
        // Locale.US keeps the formatting the same on every device. With no clip, the id is printed
        // as "null", for example "AdClipError E (AdId: null): text".
        final String message = String.format(Locale.US, "AdClipError %s (AdId: %s): %s", clipErrorTrigger.getError(),
                clipErrorTrigger.getClip() == null ? null : clipErrorTrigger.getClip().getAdId(), clipErrorTrigger.getMessage());
        DLog.errorf(message);
        getContext().getPrimaryEventReporter().reportMetric("AdEvent", "AdClipError", null, message, null);
        // Re-fires the original trigger, so its clip and error carry on to the next state.
        doTrigger(clipErrorTrigger);
    }
}
