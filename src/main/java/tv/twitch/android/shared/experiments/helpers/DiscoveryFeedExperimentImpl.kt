/*
 * Decides which discovery feed surfaces a user sees by combining remote experiment assignments
 * from the helper, the IP-derived country, a stored override flag and the device's accessibility
 * state. isInTreatmentGroup is the main gate: it checks the country first, then either the
 * override or the main experiment, then requires at least one feed type. feedTabVariant reads the
 * tab experiment group only after that gate passes, and isFeedTabEnabled and isFeedTabDefault turn
 * the variant into booleans. Every property is a computed getter, so each read queries the helper
 * again and this class caches nothing.
 */
package tv.twitch.android.shared.experiments.helpers

import android.content.Context
import android.view.accessibility.AccessibilityManager
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider
import tv.twitch.android.shared.preferences.DiscoveryFeedSharedPreferences

class DiscoveryFeedExperimentImpl @Inject constructor(
    private val context: Context,
    private val experimentHelper: ExperimentHelperImpl,
    private val fusedLocaleProvider: FusedLocaleProvider,
    private val discoveryFeedSharedPreferences: DiscoveryFeedSharedPreferences
) : DiscoveryFeedExperiment {

    /**
     * Eligibility works as a deny list: a user is eligible unless their IP-derived country appears
     * in the disabled list, so an empty list admits everyone.
     */
    private fun isUserEligible(): Boolean {
        val country = fusedLocaleProvider.getCountryCodeFromIp()
        return !experimentHelper.getMdfDisabledCountriesList().contains(country)
    }

    /**
     * Example: eligible, override off, DISCOVERY_FEED on, clips off, live on gives true; the same
     * user with both clips and live off gives false even though the main experiment is on.
     */
    fun isInTreatmentGroup(): Boolean {
        // if the user is from an ineligible country, they shouldn't see MDF
        if (!isUserEligible()) {
            return false
        }
        // the TC 2023 override skips the discovery feed experiment check
        if (!isOverridenForTC2023()) {
            if (!experimentHelper.isInOnGroupForBinaryExperiment(Experiment.DISCOVERY_FEED)) {
                return false
            }
        }
        return isClipsFeedEnabled() || isLiveFeedEnabled()
    }

    /**
     * Both the wizard override experiment and the stored preference flag must be true; either one
     * alone leaves the DISCOVERY_FEED check in force.
     */
    private fun isOverridenForTC2023(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MDF_WIZARD_OVERRIDE)
                && discoveryFeedSharedPreferences.isExperimentOverriddenForTC23
    }

    private fun isClipsFeedEnabled(): Boolean = experimentHelper
        .isInOnGroupForBinaryExperiment(Experiment.DISCOVERY_FEED_CLIPS)

    private fun isLiveFeedEnabled(): Boolean = experimentHelper
        .isInOnGroupForBinaryExperiment(Experiment.DISCOVERY_FEED_LIVE)

    /**
     * The follows filter only counts when the live feed itself is on.
     */
    override val isLiveFeedFilterByFollowingEnabled: Boolean
        get() = isLiveFeedEnabled() && experimentHelper
        .isInOnGroupForBinaryExperiment(Experiment.DISCOVERY_FEED_LIVE_FILTER_BY_FOLLOWS)

    /**
     * Live always comes before Clips, and the list is empty when both are off; this list does not
     * consult isInTreatmentGroup.
     */
    override val activeFeedTypes: List<DiscoveryFeedExperiment.FeedType>
        get() = listOfNotNull(
        DiscoveryFeedExperiment.FeedType.Live.takeIf { isLiveFeedEnabled() },
        DiscoveryFeedExperiment.FeedType.Clips.takeIf { isClipsFeedEnabled() },
    )

    /**
     * Like is on for either variant, while dislike below needs only the combined variant, so
     * dislike being on implies like is on.
     */
    override val isExplicitSignalsLikeEnabled: Boolean
        get() = experimentHelper
        .isInGroupForMultiVariantExperiment(
            Experiment.EXPLICIT_SIGNALS,
            "active_like_17_1"
        ) || experimentHelper.isInGroupForMultiVariantExperiment(
            Experiment.EXPLICIT_SIGNALS,
            "active_like_dislike_17_1"
        )

    override val isExplicitSignalsDislikeEnabled: Boolean
        get() = experimentHelper
        .isInGroupForMultiVariantExperiment(
            Experiment.EXPLICIT_SIGNALS,
            "active_like_dislike_17_1"
        )

    override val interactionBatchInterval: Long
        get() = experimentHelper.getMdfBatchInteractionInterval()

    override val interactionBatchCapacity: Int
        get() = experimentHelper.getMdfBatchInteractionCapacity()

    override val inactivityRefreshIntervalSeconds: Long
        get() =
        experimentHelper.getMdfInactivityRefreshIntervalSeconds()

    /**
     * The when is exhaustive, so adding a variant forces a decision here; only Control disables
     * the tab.
     */
    override fun isFeedTabEnabled(): Boolean =
        when (feedTabVariant) {
            DiscoveryFeedExperiment.FeedTabExperimentVariant.Control -> false
            DiscoveryFeedExperiment.FeedTabExperimentVariant.FeedTabEligible -> true
            DiscoveryFeedExperiment.FeedTabExperimentVariant.FeedTabDefaultLanding -> true
        }

    /**
     * With touch exploration on, such as under a screen reader, the tab never becomes the default
     * landing, even in FeedTabDefaultLanding; if the service is missing or not an
     * AccessibilityManager, it is treated as off.
     */
    override fun isFeedTabDefault(): Boolean {
            val accessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            val screenReaderEnabled = accessibilityManager?.isTouchExplorationEnabled ?: false
            return !screenReaderEnabled &&
                feedTabVariant == DiscoveryFeedExperiment.FeedTabExperimentVariant.FeedTabDefaultLanding
        }

    override val isPreviewTimerEnabled: Boolean
        get() =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MDF_MAX_WATCH_TIME)

    override val isControlPillHidden: Boolean
        get() =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MDF_HIDE_CONTROL_PILL)

    /**
     * Users outside the treatment group always get Control without the tab experiment being read;
     * otherwise the group string, which defaults to Control's value, goes to fromStr.
     */
    private val feedTabVariant: DiscoveryFeedExperiment.FeedTabExperimentVariant
        get() =
            if (isInTreatmentGroup()) {
                DiscoveryFeedExperiment.FeedTabExperimentVariant.fromStr(
                    experimentHelper.getGroupForExperiment(
                        Experiment.DISCOVERY_FEED_TAB,
                        DiscoveryFeedExperiment.FeedTabExperimentVariant.Control.minixperimentValue
                    )
                )
            } else {
                DiscoveryFeedExperiment.FeedTabExperimentVariant.Control
            }
}
