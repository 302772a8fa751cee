/*
 * Binds one channel emote model into a recycler row. It loads the emote image from the model's URL
 * and builds an accessibility description from the emote token. It also shows a small badge only
 * when the emote is animated. The generator from newViewHolderGenerator creates the nested holder
 * for the layout given by getViewHolderResId, and bindToViewHolder then fills that holder's views
 * from the model.
 */
package tv.twitch.android.shared.subscriptions.iap

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.shared.subscriptions.R as SubscriptionsR
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class SubscriptionEmoteAdapterItem(context: Context, model: ChannelEmoteUiModel) :
    ModelRecyclerAdapterItem<ChannelEmoteUiModel>(context, model) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Any other holder type is skipped without error, so binding does nothing for a holder
        // this item did not create.
        if (viewHolder is SubscriptionEmoteViewHolder) {
            with(viewHolder.emoteImageView) {
                setImageURL(model.url)
                contentDescription = context.getString(
                    R.string.included_emote_content_description,
                    model.token
                )
            }
            // The indicator is on only for the ANIMATED descriptor and is switched off for every
            // other value, which resets it when a recycled row moves from an animated emote to a
            // static one.
            viewHolder.animationIndicatorImageView.visibilityForBoolean(model.emoteImageDescriptor == EmoteImageDescriptor.ANIMATED)
        }
    }

    override fun getViewHolderResId(): Int = SubscriptionsR.layout.subscriber_emote_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> SubscriptionEmoteViewHolder(view) }
    }

    class SubscriptionEmoteViewHolder(@Suppress("unused") private val root: View) :
        AbstractTwitchRecyclerViewHolder(root) {
        /**
         * Both views are looked up once per holder, so each later bind reuses them instead of
         * searching the layout again.
         */
        val emoteImageView: NetworkImageWidget = root.findViewById(SubscriptionsR.id.emote_icon)
        val animationIndicatorImageView: ImageView =
            root.findViewById(SubscriptionsR.id.emote_animation_indicator_icon)
    }
}
