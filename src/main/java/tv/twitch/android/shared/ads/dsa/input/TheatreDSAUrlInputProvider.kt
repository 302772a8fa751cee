/*
 * Turns each active ad session context into a DSA URL input for ads in the player, and pauses or
 * resumes playback around the DSA view. Ad id, creative id, duration, format, session id and
 * channel come from the session context. Advertiser, campaign, version and selection signals come
 * from transparencyInfo, which callers set on the provider. Showing the view marks the shared
 * dialog status active and pauses, and hiding it does the reverse.
 */
package tv.twitch.android.shared.ads.dsa.input

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.models.ads.TransparencyInfo
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ad.context.AdSessionContextState
import tv.twitch.android.shared.ads.dsa.DSADialogStatusProviderImpl
import tv.twitch.android.shared.ads.models.DSAUrlInput
import tv.twitch.android.shared.ads.models.context.ActiveAdFormatData
import tv.twitch.android.shared.ads.tracking.AdPageViewMedium
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.player.PlayPauseCommandController

class TheatreDSAUrlInputProvider @Inject constructor(
    private val adSessionContextProvider: AdSessionContextProvider,
    private val buildConfig: IBuildConfig,
    private val localeUtil: LocaleUtil,
    private val playPauseCommandController: PlayPauseCommandController,
    private val androidContext: Context,
    private val adPageViewMedium: AdPageViewMedium,
    private val dsaDialogStatusProvider: DSADialogStatusProviderImpl,
    private val analyticsTracker: AnalyticsTracker
) : DSAUrlInputProvider {

    /**
     * Read inside the map lambda, so each new session emission picks up its current value; if
     * null, the four transparency fields are sent as null.
     */
    var transparencyInfo: TransparencyInfo? = null

    override fun observeDSAUrlInput(): Flowable<DSAUrlInput> {
        // Emits one input per active session context emission instead of a single snapshot, so a
        // new ad produces a new input.
        return adSessionContextProvider.getActiveAdSessionContext().map { sessionContext: AdSessionContextState.SessionStarted.AdActiveContext ->
            val adId = sessionContext.activeAdFormatData.adId
            val activeAdFormatData = sessionContext.activeAdFormatData
            // The as? cast yields null for any other format, so formatName is sent only for
            // display ads and is null otherwise.
            val activeDisplayAdData: ActiveAdFormatData.ActiveDisplayAdData? =
                activeAdFormatData as? ActiveAdFormatData.ActiveDisplayAdData
            // The programId slot stays null and the duration goes where the browse provider passes
            // null. The channel name comes from the ad session, where the browse provider sends
            // null.
            DSAUrlInput(
                DSAUrlInput.Ad(
                    transparencyInfo?.advertiserId,
                    transparencyInfo?.campaignId,
                    transparencyInfo?.version,
                    transparencyInfo?.selectionSignals,
                    adId,
                    sessionContext.activeAdFormatData.creativeIdForDSAUrlInput,
                    null,
                    sessionContext.activeAdFormatData.durationInSeconds,
                    activeDisplayAdData?.formatName,
                    null,
                    sessionContext.adSessionContext.adSessionId
                ),
                DSAUrlInput.Client(
                    sessionContext.adSessionContext.channel.name,
                    "android",
                    buildConfig.versionName,
                    analyticsTracker.appSessionId,
                    DSAUrlInputProvider.getTheme(androidContext),
                    null,
                    adPageViewMedium.trackingName,
                    localeUtil.getUserLanguageTagNoLowerCase()
                )
            )
        }
    }

    /**
     * Marks the dialog active and then issues the internal pause, so the player stops while the
     * DSA view is open.
     */
    override fun onDSAViewShown() {
        dsaDialogStatusProvider.setActive(true)
        playPauseCommandController.internalPause()
    }

    /**
     * Resumes with internalPlay every time the view is hidden, regardless of whether playback was
     * running before it was shown.
     */
    override fun onDSAViewHidden() {
        dsaDialogStatusProvider.setActive(false)
        playPauseCommandController.internalPlay()
    }
}
