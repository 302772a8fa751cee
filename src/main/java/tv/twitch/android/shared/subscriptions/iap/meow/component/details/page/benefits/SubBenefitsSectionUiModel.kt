/*
 * Holds a creator color and a list of benefits, with three extensions that each return a copy
 * where one kind of benefit gets a new bitmap result. Each one maps over the list, replaces the
 * matching entries through that subtype's copy, leaves the other entries and their order
 * untouched, and wraps the new list in a new model.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

import androidx.compose.ui.graphics.Color
import tv.twitch.android.shared.meow.helpers.BitmapResult

data class SubBenefitsSectionUiModel(
    val creatorColor: Color,
    val subBenefitsList: List<SubscriptionBenefit>
)

fun SubBenefitsSectionUiModel.updateProfileImageBitmapResult(
    result: BitmapResult?
): SubBenefitsSectionUiModel {
    val updatedBenefits =
        subBenefitsList.map { subscriptionBenefit ->
            if (subscriptionBenefit is SubscriptionBenefit.Intro && result != null) {
                subscriptionBenefit.copy(
                    profileImageBitmapResult = result
                )
            } else subscriptionBenefit
        }
    return copy(subBenefitsList = updatedBenefits)
}

fun SubBenefitsSectionUiModel.updateBadgeBitmapResult(
    result: BitmapResult?
): SubBenefitsSectionUiModel {
    val updatedBenefits =
        subBenefitsList.map { subscriptionBenefit ->
            if (subscriptionBenefit is SubscriptionBenefit.Badge && result != null) {
                subscriptionBenefit.copy(
                    badgeBitmapResult = result
                )
            } else subscriptionBenefit
        }
    return copy(subBenefitsList = updatedBenefits)
}

fun SubBenefitsSectionUiModel.updateEmoteBitmapResult(
    result: BitmapResult?
): SubBenefitsSectionUiModel {
    val updatedBenefits =
        subBenefitsList.map { subscriptionBenefit ->
            if (subscriptionBenefit is SubscriptionBenefit.Emotes && result != null) {
                subscriptionBenefit.copy(
                    emoteBitmapResult = result
                )
            } else subscriptionBenefit
        }
    return copy(subBenefitsList = updatedBenefits)
}
