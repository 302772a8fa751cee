/*
 * Turns one subscription benefit node into a list row with three parts: a title and avatar chosen
 * by the owner type, a status line built from the renewal and end dates, and a line naming how the
 * subscription was paid for. newViewHolderGenerator builds the view holder that bindToViewHolder
 * casts to. The row forwards each click, with its model, to the given listener.
 */
package tv.twitch.android.shared.subscriptions.list

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import java.util.Date
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitNodeModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitOwner
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class SubscriptionBenefitRecyclerItem(
    context: Context,
    model: SubscriptionBenefitNodeModel,
    private val clickListener: (SubscriptionBenefitNodeModel) -> Unit
) : ModelRecyclerAdapterItem<SubscriptionBenefitNodeModel>(context, model) {

    /**
     * Medium date style in the default locale, used for both the renewal date and the end date.
     */
    private val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    /**
     * Finds the four row views once per inflated layout, so each bind only sets their contents.
     */
    private class SubscriptionBenefitViewHolder(root: View)
        : AbstractTwitchRecyclerViewHolder(root) {
        val profileAvatar: NetworkImageWidget = root.findViewById(R.id.profile_avatar)
        val title: TextView = root.findViewById(R.id.subscription_title)
        val status: TextView = root.findViewById(R.id.subscription_status)
        val platform: TextView = root.findViewById(R.id.subscription_platform)
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Any other holder type is left untouched.
        val subscriptionViewHolder = viewHolder as? SubscriptionBenefitViewHolder ?: return
        when (val owner = model.owner) {
            is SubscriptionBenefitOwner.Channel -> {
                // Custom or unknown tiers show only the channel name, while other tiers fill the
                // title text with the name and the tier number.
                subscriptionViewHolder.title.text = if (model.tier.isCustomOrUnknownTier) {
                    owner.channelDisplayName
                } else {
                    context.getString(
                        StringsR.string.subscription_benefit_title,
                        owner.channelDisplayName,
                        model.tier.tierNumber
                    )
                }
                subscriptionViewHolder.profileAvatar.setImageURL(owner.channelImageUrl)
            }
            SubscriptionBenefitOwner.Turbo -> {
                // Turbo uses a fixed title and a bundled drawable instead of a network image.
                subscriptionViewHolder.title.text = context.getString(StringsR.string.turbo)
                subscriptionViewHolder.profileAvatar.setImageResource(R.drawable.turbo_benefit_avatar)
            }
        }

        val endDate: Date? = model.endsAt
        val nextBillingDate: Date? = model.renewsAt

        // A renewal date comes first. A missing end date then means lifetime. Otherwise only the
        // end date is shown.
        subscriptionViewHolder.status.text = when {
            nextBillingDate != null -> {
                context.getString(StringsR.string.subscription_status_renews, dateFormat.format(nextBillingDate))
            }
            endDate == null -> {
                "${context.getString(StringsR.string.subscription_status_lifetime)}"
            }
            else -> {
                val endString = context.getString(StringsR.string.subscription_benefit_end, dateFormat.format(endDate))
                // Gifts, Prime purchases and unknown tiers show just the end date, and any other
                // subscription gets the canceled prefix. Example: no renewal date, an end date and
                // a paid known tier give the canceled text, a space, then the end text.
                if (model.giftSubInfo.isGift || model.purchasedWithPrime || model.tier == SubscriptionProductTier.UNKNOWN) {
                    endString
                } else {
                    "${context.getString(StringsR.string.subscription_status_canceled)} $endString"
                }
            }
        }

        when {
            // Prime is checked before gift, so a Prime node that is also a gift shows the Prime
            // text.
            model.purchasedWithPrime -> subscriptionViewHolder.platform.text = context.getString(StringsR.string.prime_subscription)
            // A gift with no gifter name shows the anonymous user text in its place.
            model.giftSubInfo.isGift -> subscriptionViewHolder.platform.text = context.getString(StringsR.string.gifted_from,
                model.giftSubInfo.gifterDisplayName ?: context.getString(StringsR.string.anonymous_user))
            else -> subscriptionViewHolder.platform.text = getPlatformString(model.platform)?.let {
                context.getString(StringsR.string.subscribed_via, it)
            }
        }

        // The listener is set again on every bind and replaces the one an earlier item left on a
        // recycled view, so each click reports the model bound now.
        subscriptionViewHolder.itemView.setOnClickListener { clickListener.invoke(model) }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.subscription_benefit_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { root ->
            SubscriptionBenefitViewHolder(root)
        }
    }

    /**
     * Platforms other than iOS, Android and web give null, and then the platform text is cleared
     * rather than set to a "subscribed via" text.
     */
    private fun getPlatformString(platform: SubscriptionPlatform): String? {
        return when (platform) {
            SubscriptionPlatform.IOS -> context.getString(StringsR.string.apple_subscriptions)
            SubscriptionPlatform.ANDROID -> context.getString(StringsR.string.google_play)
            SubscriptionPlatform.WEB -> context.getString(StringsR.string.twitch_tv)
            else -> null
        }
    }
}
