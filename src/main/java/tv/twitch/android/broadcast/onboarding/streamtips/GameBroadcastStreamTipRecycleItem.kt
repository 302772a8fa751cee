/*
 * Adapter item that shows one stream tip. It names the item layout and creates the matching view
 * holder from an inflated view. On bind, it resolves both string resource ids through the context
 * into the holder's two text views. A holder of any other type is left unbound without an error.
 */
package tv.twitch.android.broadcast.onboarding.streamtips

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator

class GameBroadcastStreamTipRecycleItem constructor(
    context: Context,
    model: GameBroadcastStreamTipModel
) : ModelRecyclerAdapterItem<GameBroadcastStreamTipModel>(
    context,
    model
) {

    override fun getViewHolderResId(): Int {
        return R.layout.game_broadcast_stream_tip_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView -> GameBroadcastStreamTipViewHolder(itemView) }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? GameBroadcastStreamTipViewHolder)?.let {
            it.primaryText.text = context.getText(model.primaryText)
            it.secondaryText.text = context.getText(model.secondaryText)
        }
    }
}
