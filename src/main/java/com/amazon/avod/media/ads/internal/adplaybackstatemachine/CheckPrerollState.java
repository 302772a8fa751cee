/*
 * Provides what every preroll check shares: the CHECK_PREROLL state type, a break selector kept
 * for subclasses, and a way to report a PrerollStatus as an AdEvent metric through the primary
 * event reporter. Subclasses supply the entry logic and the transition that follows.
 */
package com.amazon.avod.media.ads.internal.adplaybackstatemachine;

import com.amazon.avod.media.ads.internal.AdBreakSelector;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlaybackState;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlayerStateType;
import com.amazon.avod.media.ads.internal.state.PrerollStatus;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Decides, as playback is launched, whether it starts with a preroll break; a subclass says what
 * follows.
 */
public abstract class CheckPrerollState extends AdEnabledPlaybackState {
    /**
     * Protected so that subclasses can pick breaks with it. It is non-null once the constructor
     * has run, because checkNotNull throws on null.
     */
    protected final AdBreakSelector mBreakSelector;

    protected CheckPrerollState(@Nonnull final AdPlaybackStateMachineContext context,
            @Nonnull final AdBreakSelector breakSelector) {
        super(AdEnabledPlayerStateType.CHECK_PREROLL, context);
        mBreakSelector = Preconditions.checkNotNull(breakSelector, "breakSelector");
    }

    protected void reportPrerollStatus(@Nonnull final PrerollStatus prerollStatus) {
        // The status's toString is sent as the metric value under AdEvent/PrerollStatus, and the
        // other two arguments stay null.
        getContext().getPrimaryEventReporter().reportMetric("AdEvent", "PrerollStatus", null, prerollStatus.toString(), null);
    }
}
