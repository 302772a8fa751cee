/*
 * Routes stream display ad responses to one of two ad presenters by ad format. When bound, it
 * wires each presenter to its view containers according to which display ad experiments are on.
 * bindStreamDisplayAds is the setup path: it gives each enabled presenter its ad container and DSA
 * overlay container, attaches a view delegate and initializes the presenter. It then lets the
 * debug presenter feed stub ads back through showDisplayAd. Skyscraper and LeftThird formats share
 * the skyscraper presenter, while Banner goes to the banner presenter, and the left-third and
 * banner layouts reuse the same shared container pair.
 */
package tv.twitch.android.shared.display.ads.routers

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.provider.experiments.helpers.DisplayAdsExperimentHelper
import tv.twitch.android.shared.ads.models.display.DisplayAdResponse
import tv.twitch.android.shared.display.ads.DisplayAdContainer
import tv.twitch.android.shared.display.ads.theatre.StreamDisplayAdsDebugPresenter
import tv.twitch.android.shared.display.ads.theatre.banner.BannerStreamDisplayAdsPresenter
import tv.twitch.android.shared.display.ads.theatre.banner.BannerStreamDisplayAdsViewDelegate
import tv.twitch.android.shared.display.ads.theatre.skyscraper.SkyscraperStreamDisplayAdPresenter
import tv.twitch.android.shared.display.ads.theatre.skyscraper.SkyscraperStreamDisplayAdsViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class StreamDisplayAdsResponseRouter @Inject constructor(
    private val skyscraperDisplayAdPresenter: SkyscraperStreamDisplayAdPresenter,
    private val bannerStreamDisplayAdsPresenter: BannerStreamDisplayAdsPresenter,
    private val displayAdsExperimentHelper: DisplayAdsExperimentHelper,
    private val transitionHelper: TransitionHelper,
) : BasePresenter() {
    /**
     * Groups the four views the caller supplies: a shared ad container and its DSA overlay, used
     * by the banner and left-third layouts, and a dedicated skyscraper container and its overlay,
     * used only when the skyscraper experiment is on.
     */
    class StreamDisplayAdsComponents(
        val streamDisplayAdsContainer: DisplayAdContainer,
        val streamDisplayAdDSAContainer: FrameLayout,
        val skyscraperStreamDisplayAdsContainer: DisplayAdContainer,
        val skyscraperStreamDisplayAdsDSAContainer: FrameLayout,
    )

    init {
        /**
         * Registers both child presenters with this router so lifecycle events reaching the router
         * are also passed on to them.
         */
        registerSubPresentersForLifecycleEvents(skyscraperDisplayAdPresenter, bannerStreamDisplayAdsPresenter)
    }

    fun showDisplayAd(
        multiAdFormat: MultiAdFormat,
        adSessionId: String,
        displayAdVisibilityTimeSeconds: Int,
        displayAdResponse: DisplayAdResponse,
    ) {
        // Skyscraper and LeftThird both go to the skyscraper presenter, which shows the ad in
        // whichever container bindSkyscraperStreamDisplayAds gave it; Banner goes to the banner
        // presenter; any other format is dropped with no effect.
        when (multiAdFormat) {
            MultiAdFormat.Skyscraper,
            MultiAdFormat.LeftThird,
            -> skyscraperDisplayAdPresenter.showDisplayAd(
                adSessionId,
                displayAdVisibilityTimeSeconds,
                displayAdResponse,
            )

            MultiAdFormat.Banner -> bannerStreamDisplayAdsPresenter.showDisplayAd(
                adSessionId,
                displayAdVisibilityTimeSeconds,
                displayAdResponse,
            )

            else -> Unit
        }
    }

    fun bindStreamDisplayAds(
        streamDisplayAdsDebugPresenter: StreamDisplayAdsDebugPresenter,
        mainContentView: View,
        streamDisplayAdsComponents: StreamDisplayAdsComponents,
    ) {
        // Skyscraper binding runs before banner binding; with both the left-third and banner
        // experiments on, both presenters receive the same shared container and DSA overlay.
        bindSkyscraperStreamDisplayAds(
            mainContentView,
            streamDisplayAdsComponents.streamDisplayAdsContainer,
            streamDisplayAdsComponents.streamDisplayAdDSAContainer,
            streamDisplayAdsComponents.skyscraperStreamDisplayAdsContainer,
            streamDisplayAdsComponents.skyscraperStreamDisplayAdsDSAContainer,
        )
        bindBannerStreamDisplayAds(
            mainContentView,
            streamDisplayAdsComponents.streamDisplayAdsContainer,
            streamDisplayAdsComponents.streamDisplayAdDSAContainer,
        )
        // The debug presenter is bound last, after the real presenters are attached, and it calls
        // back into showDisplayAd on this router.
        streamDisplayAdsDebugPresenter.bindPlayerEvents(this)
    }

    @Suppress("NestedBlockDepth")
    private fun bindSkyscraperStreamDisplayAds(
        mainContentView: View,
        streamDisplayAdsContainer: DisplayAdContainer,
        streamDisplayAdDSAContainer: ViewGroup,
        skyscraperStreamDisplayAdsContainer: DisplayAdContainer,
        skyscraperStreamDisplayAdsDSAContainer: ViewGroup,
    ) {
        // The skyscraper experiment takes precedence over left-third: if both are on, only the
        // dedicated skyscraper containers are used and isSkyscraperExperimentOn is true. If
        // neither is on, the skyscraper presenter gets no containers and is never attached or
        // initialized.
        if (displayAdsExperimentHelper.areSkyscraperDisplayAdsEnabled()) {
            // The containers are set on the presenter before it is attached and initialized.
            skyscraperDisplayAdPresenter.setDisplayAdContainer(skyscraperStreamDisplayAdsContainer.toContainer())
            skyscraperDisplayAdPresenter.setDSAAdOverlayContainer(skyscraperStreamDisplayAdsDSAContainer.toContainer())
            val skyscraperStreamDisplayAdsViewDelegate = SkyscraperStreamDisplayAdsViewDelegate(
                mainContentView,
                skyscraperStreamDisplayAdsContainer,
                isSkyscraperExperimentOn = true,
                transitionHelper,
            )
            skyscraperDisplayAdPresenter.attach(skyscraperStreamDisplayAdsViewDelegate)
            skyscraperDisplayAdPresenter.initialize()
        } else if (displayAdsExperimentHelper.areLeftThirdDisplayAdsEnabled()) {
            // Left-third uses the shared stream container and its DSA overlay instead of the
            // skyscraper-specific ones, with isSkyscraperExperimentOn set to false.
            skyscraperDisplayAdPresenter.setDisplayAdContainer(streamDisplayAdsContainer.toContainer())
            skyscraperDisplayAdPresenter.setDSAAdOverlayContainer(streamDisplayAdDSAContainer.toContainer())
            val skyscraperStreamDisplayAdsViewDelegate = SkyscraperStreamDisplayAdsViewDelegate(
                mainContentView,
                streamDisplayAdsContainer,
                isSkyscraperExperimentOn = false,
                transitionHelper,
            )
            skyscraperDisplayAdPresenter.attach(skyscraperStreamDisplayAdsViewDelegate)
            skyscraperDisplayAdPresenter.initialize()
        }
    }

    private fun bindBannerStreamDisplayAds(
        mainContentView: View,
        streamDisplayAdsContainer: DisplayAdContainer,
        streamDisplayAdDSAContainer: ViewGroup,
    ) {
        // With the banner experiment off, the banner presenter is left without containers or a
        // view delegate.
        if (displayAdsExperimentHelper.areBannerDisplayAdsEnabled()) {
            bannerStreamDisplayAdsPresenter.setDisplayAdContainer(streamDisplayAdsContainer.toContainer())
            bannerStreamDisplayAdsPresenter.setDSAAdOverlayContainer(streamDisplayAdDSAContainer.toContainer())
            val bannerStreamDisplayAdsViewDelegate =
                BannerStreamDisplayAdsViewDelegate(mainContentView, streamDisplayAdsContainer, transitionHelper)
            bannerStreamDisplayAdsPresenter.attach(bannerStreamDisplayAdsViewDelegate)
            bannerStreamDisplayAdsPresenter.initialize()
        }
    }
}
