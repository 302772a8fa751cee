/*
 * An empty card shown in the video list while there is no data, in either the large or the row
 * layout. The placeholder layouts are separate from the video layouts, and the view holder only
 * wraps the inflated view.
 */
package tv.twitch.android.shared.ui.cards.video

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.ui.cards.R

class VideoListAdapterPlaceholderItem(private val isLargeItem: Boolean) : RecyclerAdapterItem {

    override fun getViewHolderResId(): Int {
        return if (isLargeItem) {
            R.layout.video_list_large_item_placeholder
        } else {
            R.layout.video_list_row_item_placeholder
        }
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view ->
            VideoListAdapterPlaceholderItemViewHolder(view)
        }
    }

    /**
     * Binds nothing, and sets no click listener or text. Everything shown comes from the
     * placeholder layout.
     */
    class VideoListAdapterPlaceholderItemViewHolder(private val view: View) : AbstractTwitchRecyclerViewHolder(view)
}
