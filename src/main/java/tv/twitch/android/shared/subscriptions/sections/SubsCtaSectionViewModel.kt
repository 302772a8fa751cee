package tv.twitch.android.shared.subscriptions.sections

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.models.config.SubscriptionSectionConfig
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.models.ProductSubscriptionStatus

/**
 * What the subscribe call-to-action section shows: the product, the chosen offer and Prime toggle,
 * the section's config built from them, and the container the section sits in.
 */
data class SubsCtaSectionViewModel(
    val product: SubscriptionProductViewModel,
    val amazonConnectionStatus: AmazonConnectionStatus,
    val ctaContainer: ViewDelegateContainer,
    val pagerViewStyle: SubscriptionPagerPresenter.ViewStyle,
    val selectedOffer: GoogleOfferModel<Offer.Subscription>?,
    val productSubscriptionStatus: ProductSubscriptionStatus,
    val primeSelected: Boolean,
    val sectionConfig: SubscriptionSectionConfig
)
