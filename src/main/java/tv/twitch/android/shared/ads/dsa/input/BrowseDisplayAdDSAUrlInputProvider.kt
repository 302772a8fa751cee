/*
 * Builds the DSA URL input for a browse display ad from two fields that callers set on the
 * provider. It also marks the shared dialog status active while the DSA view is visible. Callers
 * assign displayAdInfo and adSessionId first, and each observeDSAUrlInput call reads them once.
 */
package tv.twitch.android.shared.ads.dsa.input

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.models.ads.SelectionSignals
import tv.twitch.android.shared.ads.dsa.DSADialogStatusProviderImpl
import tv.twitch.android.shared.ads.models.DSAUrlInput
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.tracking.AdPageViewMedium
import tv.twitch.android.shared.analytics.AnalyticsTracker

class BrowseDisplayAdDSAUrlInputProvider @Inject constructor(
    private val buildConfig: IBuildConfig,
    private val localeUtil: LocaleUtil,
    private val androidContext: Context,
    private val dsaDialogStatusProvider: DSADialogStatusProviderImpl,
    private val analyticsTracker: AnalyticsTracker
) : DSAUrlInputProvider {

    /**
     * Source of every ad-side field except the session id; when it is null, all of those fields
     * are sent as null.
     */
    var displayAdInfo: DisplayAdInfo? = null
    /**
     * Passed as the last ad argument and not taken from displayAdInfo, so it must be set on its
     * own.
     */
    var adSessionId: String? = null

    /**
     * The locals are read when this method is called, not when a subscriber arrives, so they hold
     * whatever the fields contained at that moment.
     */
    override fun observeDSAUrlInput(): Flowable<DSAUrlInput> {
        val advertiserId: String? = displayAdInfo?.transparencyInfo?.advertiserId
        val campaignId: String? = displayAdInfo?.transparencyInfo?.campaignId
        val version: Int? = displayAdInfo?.transparencyInfo?.version
        val selectionSignals: SelectionSignals? = displayAdInfo?.transparencyInfo?.selectionSignals
        val adId: String? = displayAdInfo?.adId
        val creativeCfId: String? = displayAdInfo?.creativeCfId
        val programId: Int? = displayAdInfo?.programId

        // Flowable.just emits this one value and completes, so later assignments to displayAdInfo
        // or adSessionId never reach subscribers; callers must call again for a fresh input. The
        // format slot is the literal "BDA", and the channel slot and the slot after programId are
        // null, unlike the theatre provider, which fills them from the session.
        return Flowable.just(
            DSAUrlInput(
                DSAUrlInput.Ad(
                    advertiserId,
                    campaignId,
                    version,
                    selectionSignals,
                    adId,
                    creativeCfId,
                    programId,
                    null,
                    "BDA",
                    null,
                    adSessionId
                ),
                DSAUrlInput.Client(
                    null,
                    "android",
                    buildConfig.versionName,
                    analyticsTracker.appSessionId,
                    DSAUrlInputProvider.getTheme(androidContext),
                    null,
                    AdPageViewMedium.TwitchHome.trackingName,
                    localeUtil.getUserLanguageTagNoLowerCase()
                )
            )
        )
    }

    /**
     * Only toggles the shared dialog status; unlike the theatre provider, playback is not touched
     * here.
     */
    override fun onDSAViewShown() {
        dsaDialogStatusProvider.setActive(true)
    }

    override fun onDSAViewHidden() {
        dsaDialogStatusProvider.setActive(false)
    }
}
