/*
 * Adapter item that wraps a single StoriesBackground as its model. It names the grid item layout
 * and creates view holders that share the dispatcher it was given, so taps from every item reach
 * one stream.
 */
package tv.twitch.android.shared.stories.background.canvas.picker.backgroundoptions.adapter

import android.content.Context
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.background.canvas.picker.R

internal class StoriesBackgroundOptionItem(
    context: Context,
    backgroundOption: StoriesBackground,
    private val selectedItemDispatcher: EventDispatcher<StoriesBackground>,
) : ModelRecyclerAdapterItem<StoriesBackground>(context, backgroundOption) {
    override fun getViewHolderResId(): Int = R.layout.stories_background_grid_item

    /**
     * Each generated holder gets the same dispatcher rather than a new one.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view ->
            StoriesBackgroundOptionItemViewHolder(view, selectedItemDispatcher)
        }
}
