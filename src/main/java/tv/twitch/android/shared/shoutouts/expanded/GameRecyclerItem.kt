/*
 * Supplies a recycler row that shows one game's name and box art, sized according to the
 * Experience the item was built with. The adapter inflates the game_item layout and uses the
 * generator to wrap the view in a private holder. On each bind, the holder first resizes the row
 * and then fills its text and image from the item's GameModel.
 */
package tv.twitch.android.shared.shoutouts.expanded

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ViewUtil
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.shoutouts.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class GameRecyclerItem(
    val model: GameModel,
    val experience: Experience
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int = R.layout.game_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView -> GameListRowViewHolder(itemView) }
    }

    private class GameListRowViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val gameNameTextView: TextView = itemView.findViewById(R.id.game_name)
        private val gameIcon: NetworkImageWidget = itemView.findViewById(R.id.game_icon)

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            (item as? GameRecyclerItem)?.run {
                updateLayoutParams(experience)
                gameNameTextView.text = model.displayName
                gameIcon.setImageURL(model.boxArtUrl)
            }
        }

        private fun updateLayoutParams(experience: Experience) {
            val context = itemView.context
            val viewWidthPx = ViewUtil.getViewWidthPxByWidthPercent(
                context,
                experience,
                CoreR.dimen.category_card_width,
                0.34f,
                0.21f,
                itemView.width
            )

            // A zero or negative result leaves the current layout params untouched; when a width
            // is applied, the height always wraps content.
            if (viewWidthPx > 0) {
                itemView.layoutParams = ViewGroup.LayoutParams(viewWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
