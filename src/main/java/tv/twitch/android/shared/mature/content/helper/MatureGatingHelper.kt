package tv.twitch.android.shared.mature.content.helper

import javax.inject.Inject
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.contentclassification.ContentClassification
import tv.twitch.android.shared.mature.content.preferences.MatureContentPreferences

/**
 * Decides whether mature content waits behind the stop sign, from the content's classification and
 * the labels this user has already acknowledged.
 */
class MatureGatingHelper @Inject constructor(
    private val matureContentPreferences: MatureContentPreferences
) {
    /**
     * An age gate always shows; otherwise the warning shows while any label is unacknowledged.
     */
    fun willShowMatureWarning(isAgeGate: Boolean, contentLabels: List<String>): Boolean =
        isAgeGate || contentLabels.any { !matureContentPreferences.isMatureContentAcknowledged(it) }

    fun acknowledgeContentLabels(contentLabels: List<String>) {
        contentLabels.forEach { matureContentPreferences.saveMatureContentAcknowledged(it) }
    }

    /**
     * Content that is neither sign-posted nor age-gated, or has no classification, is not gated.
     */
    fun createMatureGatingModel(contentClassification: ContentClassification?): MatureGatingModel {
        val gated = contentClassification != null &&
            (contentClassification.isContentSignPosted || contentClassification.isContentAgeGated) &&
            willShowMatureWarning(
                contentClassification.isContentAgeGated,
                contentClassification.contentLabelIdsToSignPost
            )
        return if (gated) {
            MatureGatingModel.StreamGated(contentClassification)
        } else {
            MatureGatingModel.NotGated(contentClassification)
        }
    }

    /**
     * A preroll is requested only once the content is known not to be gated; until the gating
     * model arrives, or while the stop sign stands, it waits.
     */
    fun shouldRequestPreroll(matureGatingModel: MatureGatingModel?): Boolean =
        matureGatingModel is MatureGatingModel.NotGated
}
