/*
 * Checks how AdEnabledPlaybackSharedContext keeps and notifies plan listeners. Each registered
 * listener hears every updatePlan call, and a listener added after a plan exists is called at once
 * with the current plan. Adding the same listener twice is refused, and a removed listener hears
 * nothing more. Two RecordingListeners capture the plans they receive, and the lists are compared
 * after each add, update and remove call.
 */
package com.amazon.avod.media.ads.internal.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.AdTransitioner;
import com.amazon.avod.media.ads.internal.AdUriProxy;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.MoreExecutors;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEnabledPlaybackSharedContextTest {
    /**
     * Every method of this proxy returns null. Calling a method with a primitive return type would
     * throw NullPointerException, so these proxies only serve where no such method is invoked.
     */
    private static <T> T inert(final Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null));
    }

    /**
     * Records each plan in order. Timeline updates are ignored because the test checks only plan
     * delivery.
     */
    private static final class RecordingListener implements AdPlanUpdateListener {
        final List<AdPlan> mPlans = new ArrayList<>();

        @Override
        public void onPlanUpdated(@Nonnull final AdPlan adPlan) {
            mPlans.add(adPlan);
        }

        @Override
        public void onTimelineUpdated() {
        }
    }

    /**
     * A plan with no breaks that reports playable ads. Because the same instance is passed each
     * time, assertSame and list equality can check that the context hands on the very object it
     * was given.
     */
    private static final AdPlan PLAN = new AdPlan() {
        @Nonnull
        @Override
        public List<AdBreak> getBreaks() {
            return ImmutableList.of();
        }

        @Override
        public boolean hasPlayableAds() {
            return true;
        }

        @Override
        public boolean showCountdownTimer() {
            return false;
        }
    };

    @Test
    public void planListenersHearEachUpdateAndOneAddedAfterAPlanHearsItAtOnce() {
        final AdEnabledPlaybackSharedContext context = new AdEnabledPlaybackSharedContext(
                inert(VideoPlayerLifecyleEventHandler.class), new AdUriProxy(), new AdTransitioner(),
                MoreExecutors.newDirectExecutorService(), inert(VideoPlayer.class), inert(DiagnosticsController.class),
                VideoSpecification.newBuilder().setTitleId("title").build(), "AVOD", AdsConfig.getInstance(), null);
        final RecordingListener early = new RecordingListener();
        final RecordingListener late = new RecordingListener();

        // With only the empty plan, a new listener is not called.
        assertTrue(context.addAdPlanUpdateListener(early));
        assertTrue(early.mPlans.isEmpty());

        // After this first update, early has heard exactly PLAN once.
        context.updatePlan(PLAN);
        assertSame(PLAN, context.getPlan());
        assertEquals(ImmutableList.of(PLAN), early.mPlans);

        // late is added after a plan exists, so it is called with the current plan during
        // addAdPlanUpdateListener itself.
        assertTrue(context.addAdPlanUpdateListener(late));
        assertEquals(ImmutableList.of(PLAN), late.mPlans);
        // A listener added twice is neither added nor called again.
        assertFalse(context.addAdPlanUpdateListener(late));
        assertEquals(1, late.mPlans.size());

        // Removing a registered listener reports true. The second update then reaches only late,
        // leaving early at one plan and late at two.
        assertTrue(context.removeAdPlanUpdateListener(early));
        context.updatePlan(PLAN);
        assertEquals(1, early.mPlans.size());
        assertEquals(2, late.mPlans.size());
    }
}
