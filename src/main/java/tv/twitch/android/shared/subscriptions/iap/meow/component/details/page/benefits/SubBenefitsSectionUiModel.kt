package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

import androidx.compose.ui.graphics.Color

/**
 * Equality compares both the color and the whole benefit list.
 */
data class SubBenefitsSectionUiModel(
    val creatorColor: Color,
    val subBenefitsList: List<SubscriptionBenefit>
)
