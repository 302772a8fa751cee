/*
 * Fills the product page's subscribed-status line from the product's subscription flag; bind may
 * run again on the same holder, and each call sets the line's visibility from scratch.
 */
package tv.twitch.android.shared.subscriptions.iap

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel

/**
 * The product page's standing line: a subscribed viewer sees it in the purchaser's colour and
 * icon; for anyone else it is hidden, and the call-to-action section carries the purchase.
 */
class SubscriptionProductActionsSectionViewHolder(
    private val context: Context,
    contentView: View
) {
    private val subscribedStatus: TextView = contentView.findViewById(R.id.product_subscribed_status)

    fun bind(
        product: SubscriptionProductViewModel,
        emotes: List<ChannelEmoteUiModel>,
        @ColorRes subscribedColorResId: Int,
        @DrawableRes subscribedDrawableResId: Int,
        googlePlayPurchasesEnabled: Boolean
    ) {
        val isSubscribed = product.model.isSubscribed
        // Visibility is set before the branch on every bind, so a holder rebound to an
        // unsubscribed product hides the text left by an earlier subscribed bind.
        subscribedStatus.visibilityForBoolean(isSubscribed)
        if (isSubscribed) {
            subscribedStatus.text = context.getString(tv.twitch.android.core.strings.R.string.subscribed)
            subscribedStatus.setTextColor(ContextCompat.getColor(context, subscribedColorResId))
            // The icon goes in the start slot (left in left-to-right layouts, right in
            // right-to-left ones) at its own size; the zeros clear the top, end and bottom slots.
            subscribedStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(subscribedDrawableResId, 0, 0, 0)
        }
    }
}
