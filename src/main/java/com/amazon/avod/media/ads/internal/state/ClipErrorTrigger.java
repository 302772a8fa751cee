/*
 * Immutable trigger of type AD_CLIP_ERROR that records which clip failed, the AdError and a
 * message. ClipErrorState reads these to build its report and then passes the same trigger on.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.ads.AdClip;
import com.amazon.avod.media.ads.AdError;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * An ad clip failed: which clip (null when none was current), why, and a message.
 */
@Immutable
public class ClipErrorTrigger implements Trigger<PlayerTriggerType> {
    /**
     * The only field that may be null.
     */
    private final AdClip mClip;
    private final AdError mError;
    private final String mMessage;

    /**
     * A null error or message throws NullPointerException, while a null clip is allowed.
     */
    public ClipErrorTrigger(@Nullable final AdClip clip, @Nonnull final AdError error, @Nonnull final String message) {
        mClip = clip;
        mError = Preconditions.checkNotNull(error, "error");
        mMessage = Preconditions.checkNotNull(message, "message");
    }

    @Override
    public PlayerTriggerType getType() {
        return AdEnabledPlayerTriggerType.AD_CLIP_ERROR;
    }

    @Nullable
    public AdClip getClip() {
        return mClip;
    }

    @Nonnull
    public AdError getError() {
        return mError;
    }

    @Nonnull
    public String getMessage() {
        return mMessage;
    }
}
