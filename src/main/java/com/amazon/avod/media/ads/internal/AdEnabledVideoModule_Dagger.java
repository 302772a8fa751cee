package com.amazon.avod.media.ads.internal;

import com.amazon.avod.ads.http.AdHttpClient;
import com.amazon.avod.ads.http.VastBeaconHttpClient;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the ad plan factory, the client of its clips' beacons and the players of ad-enabled
 * playback.
 */
@Module
public class AdEnabledVideoModule_Dagger {
    @Provides
    AdPlanFactory provideAdPlanFactory(AdManagerBasedAdPlanFactory adPlanFactory) {
        return adPlanFactory;
    }

    @Provides
    AdHttpClient provideAdHttpClient(VastBeaconHttpClient adHttpClient) {
        return adHttpClient;
    }

    /**
     * Unscoped: each ad-enabled presentation gets its own player.
     */
    @Provides
    AdEnabledVideoPlayer provideAdEnabledVideoPlayer() {
        return new AdEnabledVideoPlayer();
    }
}
