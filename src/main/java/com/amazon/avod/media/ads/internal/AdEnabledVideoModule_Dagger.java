package com.amazon.avod.media.ads.internal;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the ad plan factory and the players of ad-enabled playback.
 */
@Module
public class AdEnabledVideoModule_Dagger {
    @Provides
    AdPlanFactory provideAdPlanFactory(AdManagerBasedAdPlanFactory adPlanFactory) {
        return adPlanFactory;
    }

    /**
     * Unscoped: each ad-enabled presentation gets its own player.
     */
    @Provides
    AdEnabledVideoPlayer provideAdEnabledVideoPlayer() {
        return new AdEnabledVideoPlayer();
    }
}
