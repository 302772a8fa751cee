/*
 * Answers viewer and creator briefs eligibility questions, either from an experiment override or
 * from eligibility sets cached in preferences, and refreshes that cache from the network about
 * once a day. Each public check goes through eligibilityForKey, which first starts refreshIfNeeded
 * and then, if stories are enabled, uses the override group before the cached names. Refreshes run
 * asynchronously, so a check made while the cache is stale still answers from the old values, and
 * the new sets only affect later calls. requestDisposable marks an in-flight background refresh so
 * that concurrent checks don't start duplicate requests.
 */
package tv.twitch.android.shared.creator.briefs.eligibility

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment.CreatorBriefsEligibilityOverrideVariant.CAN_CREATE
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment.CreatorBriefsEligibilityOverrideVariant.CAN_CREATE_VIDEO
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment.CreatorBriefsEligibilityOverrideVariant.CAN_CREATE_WITH_SUBS
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment.CreatorBriefsEligibilityOverrideVariant.CAN_VIEW
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment.CreatorBriefsEligibilityOverrideVariant.CONTROL
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment.CreatorBriefsEligibilityOverrideVariant.NOT_ELIGIBLE
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsAccessEligibilities
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefsAccessEligibilities.CreatorBriefsEligibility
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.async
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CreatorBriefsEligibilityProvider @Inject constructor(
    private val creatorBriefsApi: CreatorBriefsApi,
    private val storiesExperiment: StoriesExperiment,
    private val creatorBriefsEligibilityPrefs: CreatorBriefsEligibilityPrefs,
    private val coreDateUtil: CoreDateUtil
) {
    /**
     * Cache lifetime of 24 hours in milliseconds, compared with the saved timestamp in hasExpired.
     */
    private val eligibilityTtl = TimeUnit.DAYS.toMillis(1)

    /**
     * Non-null only while a refreshIfNeeded request is running; both the success and error
     * callbacks reset it to null so the next stale check can fetch again.
     */
    private var requestDisposable: Disposable? = null

    /**
     * Whether the current viewer can view creator briefs
     */
    fun canViewBriefs(): Boolean {
        return eligibilityForKey(KEY_VIEWER_ELIGIBILITY).contains(CreatorBriefsEligibility.BASIC)
    }

    /**
     * Whether the current user can create creator briefs
     */
    fun canCreateBriefs(): Boolean {
        return eligibilityForKey(KEY_CREATOR_ELIGIBILITY).contains(CreatorBriefsEligibility.BASIC)
    }

    /**
     * Whether the current user can create sub-only briefs
     */
    fun canUseSubOnly(): Boolean {
        return eligibilityForKey(KEY_CREATOR_ELIGIBILITY).contains(CreatorBriefsEligibility.SUB_ONLY)
    }

    /**
     * Whether to allow the current viewer to view creator briefs from the avatar entrypoint
     */
    fun canViewBriefsFromAvatarEntrypoint(): Boolean {
        return canViewBriefs() && storiesExperiment.storiesAvatarEnabled()
    }

    fun canUseStoriesTheatreFragmentTransaction(): Boolean {
        return canViewBriefs() && storiesExperiment.storiesTheatreFragmentTransactionEnabled()
    }

    /**
     * Whether to enable reaction names on the reaction picker
     */
    fun canViewReactionNames(): Boolean {
        return canCreateBriefs() && storiesExperiment.storiesReactionNamesEnabled()
    }

    fun backgroundPickerExperimentEnabled(): Boolean {
        return canCreateBriefs() && storiesExperiment.storiesBackgroundPickerExperimentEnabled()
    }

    /**
     * Whether to allow the current user to use the in-app camera
     */
    fun inAppCameraEnabled(): Boolean {
        return canCreateBriefs() && storiesExperiment.storiesInAppCameraEnabled()
    }

    /**
     * Whether to allow the current user to create briefs from video
     */
    fun createVideoEnabled(): Boolean {
        // Requires the camera gate, and through it basic creator eligibility, plus the video
        // experiment and a VIDEO entry in the creator set.
        return inAppCameraEnabled() && storiesExperiment.storiesCreateVideoEnabled() &&
            eligibilityForKey(KEY_CREATOR_ELIGIBILITY).contains(CreatorBriefsEligibility.VIDEO)
    }

    /**
     * The refresh is started even when stories are disabled, but refreshIfNeeded does nothing in
     * that case, and every check then gets an empty set. A null override (CONTROL) falls back to
     * the cached names.
     */
    private fun eligibilityForKey(key: String): Set<CreatorBriefsEligibility> {
        refreshIfNeeded()

        if (!storiesExperiment.storiesEnabled()) {
            return emptySet()
        }

        return checkEligibilityOverride(key)
            ?: creatorBriefsEligibilityPrefs.getStringSet(key).mapToEligibilities()
    }

    /**
     * Refreshes stored viewer and creator eligibilities
     *
     * @param force forces a refresh even if one is in flight or the stored values are fresh
     */
    fun refreshIfNeeded(force: Boolean = false) {
        // Example: saved at 10:00 on day 1 and checked at 11:00 on day 2, the 25 hours exceed the
        // 24-hour TTL, so a refresh starts. A timestamp that was never saved reads as 0 and counts
        // as expired.
        val shouldRefresh = requestDisposable == null &&
            creatorBriefsEligibilityPrefs.eligibilityTimestamp.hasExpired()
        if (storiesExperiment.storiesEnabled() && (force || shouldRefresh)) {
            // A live disposable can only be present here when force is true; the older request is
            // cancelled so its callback can't overwrite the newer result.
            requestDisposable?.dispose()
            requestDisposable = creatorBriefsApi.fetchUserEligibility().async().subscribe(
                { res ->
                    val viewerEligibilities = res.viewerEligibilities
                    // saveAsPref also stamps the current time, so the timestamp is written once
                    // for each of the two sets.
                    viewerEligibilities.mapToStrings().saveAsPref(KEY_VIEWER_ELIGIBILITY)

                    val creatorEligibilities = res.creatorEligibilities
                    creatorEligibilities.mapToStrings().saveAsPref(KEY_CREATOR_ELIGIBILITY)

                    requestDisposable = null
                },
                { requestDisposable = null })
        }
    }

    /**
     * Force refreshes stored viewer and creator eligibilities
     */
    fun forceRefreshSingle(): Single<CreatorBriefsAccessEligibilities> {
        // Unlike refreshIfNeeded, this ignores storiesEnabled and requestDisposable, and it saves
        // only when the caller subscribes and the fetch succeeds; errors pass through to the
        // subscriber.
        return creatorBriefsApi.fetchUserEligibility().async().doOnSuccess { res ->
            val viewerEligibility = res.viewerEligibilities
            viewerEligibility.mapToStrings().saveAsPref(KEY_VIEWER_ELIGIBILITY)

            val creatorEligibility = res.creatorEligibilities
            creatorEligibility.mapToStrings().saveAsPref(KEY_CREATOR_ELIGIBILITY)
        }
    }

    /**
     * Maps the experiment override group to a fixed set for each key. CAN_VIEW grants viewing
     * only, while CAN_CREATE returns BASIC for both keys, so it grants viewing as well as
     * creating.
     */
    private fun checkEligibilityOverride(key: String): Set<CreatorBriefsEligibility>? {
        return when (storiesExperiment.storiesOverrideGroup()) {
            CONTROL -> null
            NOT_ELIGIBLE -> emptySet()
            CAN_VIEW -> if (key == KEY_CREATOR_ELIGIBILITY) emptySet() else setOf(CreatorBriefsEligibility.BASIC)
            CAN_CREATE -> setOf(CreatorBriefsEligibility.BASIC)
            CAN_CREATE_WITH_SUBS -> if (key == KEY_CREATOR_ELIGIBILITY) setOf(
                CreatorBriefsEligibility.BASIC,
                CreatorBriefsEligibility.SUB_ONLY
            ) else setOf(
                CreatorBriefsEligibility.BASIC
            )
            CAN_CREATE_VIDEO -> {
                if (key == KEY_CREATOR_ELIGIBILITY) {
                    setOf(
                        CreatorBriefsEligibility.BASIC,
                        CreatorBriefsEligibility.SUB_ONLY,
                        CreatorBriefsEligibility.VIDEO
                    )
                } else {
                    setOf(CreatorBriefsEligibility.BASIC)
                }
            }
        }
    }

    private fun Set<CreatorBriefsEligibility>.mapToStrings(): Set<String> {
        return map { it.name }.toSet()
    }

    /**
     * Any stored name that valueOf rejects is dropped instead of throwing, so a bad entry removes
     * only that one eligibility.
     */
    private fun Set<String>.mapToEligibilities(): Set<CreatorBriefsEligibility> {
        return mapNotNull { rawEligibility ->
            runCatching { CreatorBriefsEligibility.valueOf(rawEligibility) }.getOrNull()
        }.toSet()
    }

    private fun Set<String>.saveAsPref(key: String) {
        // The timestamp is rewritten on every set saved, so after a refresh it reflects the later
        // of the two writes.
        creatorBriefsEligibilityPrefs.updateEligibilityTimestamp(coreDateUtil.currentTimeInMillis)
        creatorBriefsEligibilityPrefs.updateStringSet(key, this)
    }

    private fun Long.hasExpired(): Boolean {
        // The comparison is strictly greater, so exactly 24 hours after saving the cache still
        // counts as fresh.
        return (coreDateUtil.currentTimeInMillis - this) > eligibilityTtl
    }

    companion object {
        private const val KEY_VIEWER_ELIGIBILITY = "viewerEligibility"
        private const val KEY_CREATOR_ELIGIBILITY = "creatorEligibility"
    }
}
