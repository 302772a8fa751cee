/*
 * Decides which Creator callout, if any, is active. Only the briefs callout exists: it is built
 * when CreatorBriefsEligibilityProvider allows creating briefs and its id has not been marked seen
 * in CreatorCalloutPreferences, and the result is wrapped in a Single for the presenter.
 */
package tv.twitch.android.shared.creator.callout

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.patterns.Callout
import tv.twitch.android.core.ui.kit.primitives.PillType
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.util.Optional

/**
 * Provides Creator CTA callout state based on eligibility and whether the callout has been seen.
 */
class CreatorCalloutProvider @Inject constructor(
    private val calloutPreferences: CreatorCalloutPreferences,
    private val briefsEligibilityProvider: CreatorBriefsEligibilityProvider
) {

    /**
     * Observes the active Creator callout.
     *
     * @return Single emitting Optional<CreatorCalloutModel> with the active callout, or absent if none active
     */
    fun observeActiveCallout(): Single<Optional<CreatorCalloutModel>> {
        // Both checks run when observeActiveCallout is called, not at subscription, because
        // Single.just takes an already computed value. Example: eligible and unseen gives the
        // briefs model; ineligible, or seen after a dismiss or CTA tap, gives null.
        val calloutModel: CreatorCalloutModel? = if (shouldShowBriefsCallout()) {
            createBriefsCallout()
        } else {
            null
        }

        return calloutModel.toOptionalSingle()
    }

    private fun shouldShowBriefsCallout(): Boolean {
        // Eligibility is checked first, so the seen flag is read only for eligible users.
        if (!briefsEligibilityProvider.canCreateBriefs()) return false
        if (calloutPreferences.hasSeenCallout(CALLOUT_ID)) return false

        return true
    }

    private fun createBriefsCallout(): CreatorCalloutModel {
        return CreatorCalloutModel(
            calloutId = CALLOUT_ID,
            titleLabel = R.string.creator_briefs_callout_title,
            bodyLabel = R.string.creator_briefs_callout_body,
            primaryCtaLabel = R.string.creator_briefs_callout_cta,
            pillType = PillType.NEW,
            pillLabel = R.string.creator_briefs_callout_pill_label,
            imageType = Callout.ImageType.IMAGE,
            imageDrawable = tv.twitch.android.shared.creator.callout.R.drawable.creator_briefs_callout_image,
            closeAction = CreatorCalloutAction.Dismiss(calloutId = CALLOUT_ID),
            primaryCtaAction = CreatorCalloutAction.GoToDestination(
                calloutId = CALLOUT_ID,
                destination = CreatorCalloutRoutingDestination.CreateBrief
            )
        )
    }

    private fun CreatorCalloutModel?.toOptionalSingle(): Single<Optional<CreatorCalloutModel>> =
        Single.just(Optional.of(this))

    companion object {
        // Key for the seen flag and the analytics panel value; changing it makes the callout read
        // as unseen again.
        private const val CALLOUT_ID = "check_stories"
    }
}
