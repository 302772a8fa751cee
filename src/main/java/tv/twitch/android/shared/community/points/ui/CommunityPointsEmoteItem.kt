/*
 * Shows one emote choice in a grid for a points reward. Binding loads the emote image from a URL
 * built from the emote id. It also makes a tap push SelectEmoteEvent carrying the variant, the
 * reward and the transcationId given at construction. Each item holds its own reward and
 * transcationId, so every tap reports the values of the item last bound to that holder.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.EmoteVariant
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsEmoteGridViewDelegate
import tv.twitch.android.shared.ui.elements.image.SquareNetworkImageWidget
import tv.twitch.android.util.EmoteUrlUtil

class CommunityPointsEmoteItem @Inject constructor(
    context: Context,
    model: EmoteVariant,
    private val reward: CommunityPointsReward,
    private val transcationId: String,
    private val eventDispatcher: EventDispatcher<CommunityPointsEmoteGridViewDelegate.ViewEvent>
) : ModelRecyclerAdapterItem<EmoteVariant>(context, model) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? CommunityPointEmoteGridViewHolder)?.apply {
            emoteItem.setImageURL(EmoteUrlUtil.getEmoteUrl(context, model.emote.id))
            // The click listener is replaced on every bind, so a recycled holder never reports a
            // row it showed earlier.
            itemView.setOnClickListener { eventDispatcher.pushEvent(CommunityPointsEmoteGridViewDelegate.ViewEvent.SelectEmoteEvent(model, reward, transcationId)) }
        }
    }

    class CommunityPointEmoteGridViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        /**
         * The property is non-null, so the emote_item layout must contain emote_icon or the holder
         * fails to construct.
         */
        val emoteItem: SquareNetworkImageWidget = itemView.findViewById(R.id.emote_icon)
    }

    override fun getViewHolderResId() = R.layout.emote_item

    /**
     * Must produce CommunityPointEmoteGridViewHolder. With any other holder type the safe cast in
     * bindToViewHolder fails and binding does nothing.
     */
    override fun newViewHolderGenerator() = ViewHolderGenerator { view ->
        CommunityPointEmoteGridViewHolder(view)
    }
}
