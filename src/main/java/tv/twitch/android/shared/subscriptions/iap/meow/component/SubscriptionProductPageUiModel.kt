/*
 * Models the product page as one of two shapes: a page for a user who is not subscribed, with a
 * Prime section and a SKU list, or a page for a user who is subscribed, with an overview section.
 * Both shapes share a benefits section that can be replaced without checking which shape is held.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component

import tv.twitch.android.shared.subscriptions.iap.meow.component.details.overview.SubscribedOverviewSectionUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.SubBenefitsSectionUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.subs.list.SubSkuUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.subs.prime.PrimeSectionUiModel

sealed class SubscriptionProductPageUiModel {
    data class NotSubscribedPageUiModel(
        val primeSection: PrimeSectionUiModel,
        override val subBenefitsSectionUiModel: SubBenefitsSectionUiModel,
        val subSkus: List<SubSkuUiModel>
    ) : SubscriptionProductPageUiModel()
    data class SubscribedPageUiModel(
        override val subBenefitsSectionUiModel: SubBenefitsSectionUiModel,
        val subscribedOverviewSection: SubscribedOverviewSectionUiModel
    ) : SubscriptionProductPageUiModel()

    /**
     * Abstract so callers can read the benefits section from either subclass without a type check.
     */
    abstract val subBenefitsSectionUiModel: SubBenefitsSectionUiModel
    /**
     * Rebuilds the same subclass with only the benefits section replaced and every other field
     * kept, so a subscribed page stays subscribed.
     */
    fun copy(subBenefitsSectionUiModel: SubBenefitsSectionUiModel): SubscriptionProductPageUiModel = when (this) {
        is NotSubscribedPageUiModel -> NotSubscribedPageUiModel(
            primeSection = primeSection,
            subBenefitsSectionUiModel = subBenefitsSectionUiModel,
            subSkus = subSkus
        )
        is SubscribedPageUiModel -> SubscribedPageUiModel(
            subBenefitsSectionUiModel = subBenefitsSectionUiModel,
            subscribedOverviewSection = subscribedOverviewSection
        )
    }
}
