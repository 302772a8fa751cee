package tv.twitch.android.shared.subscriptions.iap

import android.content.Context
import android.view.View
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel

/**
 * The product's benefits beside its emotes (which the page lists itself): the ad-free line shows
 * only for a tier that includes it.
 */
class SubscriptionProductBenefitsSectionViewHolder(
    private val context: Context,
    contentView: View
) {
    private val adFreeBenefit: TextView = contentView.findViewById(R.id.product_ad_free_benefit)

    fun bind(product: SubscriptionProductModel, emotes: List<ChannelEmoteUiModel>) {
        adFreeBenefit.visibilityForBoolean(product.hasAdFree)
        if (product.hasAdFree) {
            adFreeBenefit.text = context.getString(tv.twitch.android.core.strings.R.string.ad_free_subscription)
        }
    }
}
