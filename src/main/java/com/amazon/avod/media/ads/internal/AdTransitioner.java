package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlaybackTimer;
import com.google.common.base.Preconditions;

import java.util.TimerTask;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Runs the transitions between primary content and ads: each lasts its given time, after which the
 * playback goes on.
 */
public class AdTransitioner {
    @Inject
    public AdTransitioner() {
    }

    /**
     * Runs onTransitionDone once the transition's time has passed; at once for a zero time.
     */
    public void transition(@Nonnull final TimeSpan duration, @Nonnull final Runnable onTransitionDone) {
        Preconditions.checkNotNull(duration, "duration");
        Preconditions.checkNotNull(onTransitionDone, "onTransitionDone");
        if (duration.getTotalMilliseconds() <= 0) {
            onTransitionDone.run();
            return;
        }
        final AdEnabledPlaybackTimer timer = new AdEnabledPlaybackTimer(duration);
        timer.start(new TimerTask() {
            @Override
            public void run() {
                timer.stop();
                onTransitionDone.run();
            }
        });
    }
}
