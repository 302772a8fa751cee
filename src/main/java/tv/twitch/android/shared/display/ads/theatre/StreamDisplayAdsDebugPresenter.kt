/*
 * Injects stub display ads for testing. bindPlayerEvents reads an override from the debug shared
 * preferences and, if the matching experiment is on, waits a fixed delay and then sends a stub
 * response through the router's showDisplayAd. The companion object builds the two stubs, one for
 * each supported override. The router calls bindPlayerEvents at the end of its own binding, after
 * its presenters are attached.
 */
package tv.twitch.android.shared.display.ads.theatre

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.models.ads.SelectionSignals
import tv.twitch.android.models.ads.TransparencyInfo
import tv.twitch.android.provider.experiments.helpers.DisplayAdsExperimentHelper
import tv.twitch.android.shared.ads.models.display.DisplayAdResponse
import tv.twitch.android.shared.display.ads.routers.StreamDisplayAdsResponseRouter

class StreamDisplayAdsDebugPresenter @Inject constructor(
    @Named("debug_ads_shared_prefs") private val debugPreferences: SharedPreferences,
    private val displayAdsExperimentHelper: DisplayAdsExperimentHelper,
    private val context: Context,
) : BasePresenter() {

    fun bindPlayerEvents(streamDisplayAdsResponseRouter: StreamDisplayAdsResponseRouter) {
        // The default "None", and any value other than "LeftThird" or "Banner", makes this method
        // do nothing.
        when (debugPreferences.getString("stream_display_ad_override", "None")) {
            "LeftThird" -> {
                // Follows the router's precedence: with the skyscraper experiment on, a LeftThird
                // override is sent as Skyscraper, so it lands in the dedicated skyscraper
                // container. With neither experiment on, no ad is scheduled.
                val format = when {
                    displayAdsExperimentHelper.areSkyscraperDisplayAdsEnabled() -> {
                        MultiAdFormat.Skyscraper
                    }

                    displayAdsExperimentHelper.areLeftThirdDisplayAdsEnabled() -> {
                        MultiAdFormat.LeftThird
                    }

                    else -> null
                }
                if (format != null) {
                    // Emits once after DISPLAY_AD_LOAD_DELAY_SEC, which is 4 seconds, and then
                    // delivers the stub with a fixed debug session id and a visibility time of 15
                    // seconds.
                    val timer = Flowable.timer(DISPLAY_AD_LOAD_DELAY_SEC, TimeUnit.SECONDS)
                    timer.asyncSubscribe {
                        streamDisplayAdsResponseRouter.showDisplayAd(
                            format,
                            "debugAdSessionId",
                            15,
                            getStubLeftThirdDisplayAdResponse(context),
                        )
                    }
                }
            }

            "Banner" -> {
                // Banner stubs are sent only when the banner experiment is on, which is the only
                // case in which the router binds the banner presenter.
                if (displayAdsExperimentHelper.areBannerDisplayAdsEnabled()) {
                    val timer = Flowable.timer(DISPLAY_AD_LOAD_DELAY_SEC, TimeUnit.SECONDS)
                    timer.asyncSubscribe {
                        streamDisplayAdsResponseRouter.showDisplayAd(
                            MultiAdFormat.Banner,
                            "debugAdSessionId",
                            15,
                            getStubBannerDisplayAdResponse(),
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Delay in seconds, passed to Flowable.timer with TimeUnit.SECONDS, between binding and
         * delivery of a stub ad.
         */
        private const val DISPLAY_AD_LOAD_DELAY_SEC: Long = 4
        /**
         * A 160x600 stub built from the bundled expandable ad markup. It uses test transparency
         * values.
         */
        fun getStubLeftThirdDisplayAdResponse(context: Context): DisplayAdResponse = DisplayAdResponse(
            htmlContent = DebugDisplayAds.getExpandableAd(context),
            width = 160,
            height = 600,
            impressionUrl = null,
            transparencyInfo = TransparencyInfo(
                version = 1,
                advertiserId = "test-dsa-advertiser-id",
                campaignId = "test-dsa-campaign-id",
                selectionSignals = SelectionSignals(
                    context = true,
                    location = false,
                    pastActivity = "NONE",
                ),
            ),
        )

        /**
         * A 300x50 stub with inline HTML, using the same test transparency values as the
         * left-third stub.
         */
        fun getStubBannerDisplayAdResponse(): DisplayAdResponse = DisplayAdResponse(
            htmlContent = (
                "<html>" +
                    "<body style='background:red;font-size:30px'>" +
                    "THIS IS AN AD" +
                    "</body>" +
                    "</html>"
                ),
            width = 300,
            height = 50,
            impressionUrl = null,
            transparencyInfo = TransparencyInfo(
                version = 1,
                advertiserId = "test-dsa-advertiser-id",
                campaignId = "test-dsa-campaign-id",
                selectionSignals = SelectionSignals(
                    context = true,
                    location = false,
                    pastActivity = "NONE",
                ),
            ),
        )
    }
}
