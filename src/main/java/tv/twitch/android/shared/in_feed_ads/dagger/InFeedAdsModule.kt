/*
 * Dagger module for in-feed ads. Each @Binds method maps an interface that the rest of the app
 * injects to the concrete class that fulfils it, and the companion supplies the ad cache. Dagger
 * builds these implementations through their own injectable constructors, and the module adds no
 * construction logic.
 */
package tv.twitch.android.shared.in_feed_ads.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.twitch.android.shared.ads.dsa.DSADialogStatusProviderImpl
import tv.twitch.android.shared.ads.dsa.fragment.DSADialogRouter
import tv.twitch.android.shared.ads.dsa.fragment.DSADialogRouterImpl
import tv.twitch.android.shared.ads.dsa.input.BrowseDisplayAdDSAUrlInputProvider
import tv.twitch.android.shared.ads.dsa.input.DSAUrlInputProvider
import tv.twitch.android.shared.ads.network.AdjacentFeedItemsApiImpl
import tv.twitch.android.shared.ads.pub.BlockedCreativeIdProvider
import tv.twitch.android.shared.ads.pub.DSADialogStatusProvider
import tv.twitch.android.shared.ads.pub.PixelTrackingClient
import tv.twitch.android.shared.ads.pub.network.AdjacentFeedItemsApi
import tv.twitch.android.shared.ads.tracking.PixelTrackingClientImpl
import tv.twitch.android.shared.ads.tracking.dsa.DSAIconTracker
import tv.twitch.android.shared.ads.tracking.in_feed_ads.InFeedAdTracker
import tv.twitch.android.shared.in_feed_ads.DiscoveryFeedAdCache
import tv.twitch.android.shared.in_feed_ads.network.InFeedAdBlockedCreativeManager

@Module
abstract class InFeedAdsModule {

    @Binds
    @Singleton
    abstract fun provideDsaIconTracker(inFeedAdTracker: InFeedAdTracker): DSAIconTracker

    /**
     * Lets code that only knows BlockedCreativeIdProvider read the excluded creative ids kept by
     * InFeedAdBlockedCreativeManager.
     */
    @Binds
    abstract fun provideBlockedCreativeIds(inFeedAdBlockedCreativeManager: InFeedAdBlockedCreativeManager): BlockedCreativeIdProvider

    @Binds
    abstract fun provideDSAAdOverlayRouter(dsaDialogRouterImpl: DSADialogRouterImpl): DSADialogRouter

    @Binds
    abstract fun provideDsaDialogStatusProvider(dsaDialogStatusProviderImpl: DSADialogStatusProviderImpl): DSADialogStatusProvider

    @Binds
    abstract fun provideDsaUrlInputProvider(browseDisplayAdDSAUrlInputProvider: BrowseDisplayAdDSAUrlInputProvider): DSAUrlInputProvider

    @Binds
    abstract fun bindPixelTrackingClient(pixelTrackingClientImpl: PixelTrackingClientImpl): PixelTrackingClient

    @Binds
    abstract fun bindAdjacentFeedItemsApi(adjacentFeedItemsApiImpl: AdjacentFeedItemsApiImpl): AdjacentFeedItemsApi

    @Module
    companion object {
        /**
         * Returns the DiscoveryFeedAdCache object itself, so every injection gets that same
         * instance even though no scope is declared.
         */
        @Provides
        fun provideDiscoveryFeedAdCache(): DiscoveryFeedAdCache = DiscoveryFeedAdCache
    }
}
