/*
 * One RecyclerView row for an emote reward. The holder looks up the emote image and lock icon from
 * the item layout. Binding loads the image URL that EmoteUrlUtil builds from emoteId and shows the
 * lock only while the emote is still locked.
 */
package tv.twitch.android.shared.hypetrain.ongoing.expanded

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.feature.hypetrain.R
import tv.twitch.android.shared.ui.elements.image.SquareNetworkImageWidget
import tv.twitch.android.util.EmoteUrlUtil

class HypeTrainEmoteRewardAdapterItem(
    context: Context,
    private val emote: HypeTrainEmoteViewModel
) : ModelRecyclerAdapterItem<HypeTrainEmoteViewModel>(context, emote) {
    class HypeTrainEmoteRewardItemViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val emoteItem: SquareNetworkImageWidget = itemView.findViewById(R.id.emote_icon)
        val lockImageView: ImageView = itemView.findViewById(R.id.lock_icon)
    }

    override fun getViewHolderResId(): Int {
        return R.layout.hype_train_emote_reward_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> HypeTrainEmoteRewardItemViewHolder(view) }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? HypeTrainEmoteRewardItemViewHolder)?.apply {
            emoteItem.setImageURL(EmoteUrlUtil.getEmoteUrl(context, emote.emoteId))
            // The lock icon is visible exactly when isUnlocked is false.
            lockImageView.visibilityForBoolean(!emote.isUnlocked)
        }
    }
}
