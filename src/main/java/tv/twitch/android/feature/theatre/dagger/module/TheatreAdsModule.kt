/*
 * Maps the ad-related interfaces used in theatre onto their implementations, covering DSA dialog
 * status, routing, URL input and icon tracking, VAST parsing and conversion, theatre ad state, and
 * pixel tracking. Each @Binds entry is an abstract alias, so Dagger builds the implementation
 * through that class's own injection. The companion object holds the only @Provides method, which
 * turns an injected XPathFactory into an XPath.
 */
package tv.twitch.android.feature.theatre.dagger.module

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathFactory
import tv.twitch.android.shared.ad.vast.parser.impl.VastParser2
import tv.twitch.android.shared.ad.vast.parser.impl.converter.VastConverter2
import tv.twitch.android.shared.ad.vast.parser.pub.VastConverter
import tv.twitch.android.shared.ad.vast.parser.pub.VastParser
import tv.twitch.android.shared.ads.TheatreAdsStateProviderImpl
import tv.twitch.android.shared.ads.dsa.DSADialogStatusProviderImpl
import tv.twitch.android.shared.ads.dsa.fragment.DSADialogPlayerRouter
import tv.twitch.android.shared.ads.dsa.fragment.DSADialogRouter
import tv.twitch.android.shared.ads.dsa.input.DSAUrlInputProvider
import tv.twitch.android.shared.ads.dsa.input.TheatreDSAUrlInputProvider
import tv.twitch.android.shared.ads.pub.DSADialogStatusProvider
import tv.twitch.android.shared.ads.pub.PixelTrackingClient
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.ads.tracking.PixelTrackingClientImpl
import tv.twitch.android.shared.ads.tracking.dsa.DSAIconTheatreTracker
import tv.twitch.android.shared.ads.tracking.dsa.DSAIconTracker

@Module
public abstract class TheatreAdsModule {
    @Binds
    public abstract fun provideDsaDialogStatusProvider(dsaDialogStatusProviderImpl: DSADialogStatusProviderImpl): DSADialogStatusProvider

    /**
     * VAST parsing and conversion are served by the VastParser2 and VastConverter2 implementations
     * behind the public interfaces.
     */
    @Binds
    public abstract fun provideVastParser(vastParser: VastParser2): VastParser

    @Binds
    public abstract fun provideVastConverter(vastConverter: VastConverter2): VastConverter

    @Binds
    public abstract fun bindTheatreAdsState(theatreAdsState: TheatreAdsStateProviderImpl): TheatreAdsStateProvider

    @Binds
    public abstract fun provideDSAAdOverlayPlayerRouter(playerDialogRouter: DSADialogPlayerRouter): DSADialogRouter

    @Binds
    public abstract fun provideDsaUrlInputProvider(urlInputProvider: TheatreDSAUrlInputProvider): DSAUrlInputProvider

    @Binds
    public abstract fun provideDsaIconTracker(dsaIconTracker: DSAIconTheatreTracker): DSAIconTracker

    @Binds
    public abstract fun bindPixelTrackingClient(pixelTrackingClientImpl: PixelTrackingClientImpl): PixelTrackingClient

    public companion object {
        /**
         * Unscoped, so each request gets a new XPath from newXPath(); an XPathFactory binding must
         * exist in the graph for this to resolve.
         */
        @Provides
        public fun provideXPath(xPathFactory: XPathFactory): XPath {
            return xPathFactory.newXPath()
        }
    }
}
