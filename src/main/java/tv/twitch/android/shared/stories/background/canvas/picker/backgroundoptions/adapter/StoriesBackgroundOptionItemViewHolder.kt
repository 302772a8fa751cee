/*
 * View holder for one background option. Binding applies the StoriesBackground model to the
 * NetworkImageWidget. A single click listener, set in init, looks up the bound item at click time
 * and pushes its model to the shared dispatcher. Since the lookup happens on each click, a
 * recycled holder reports the option it is showing at that moment.
 */
package tv.twitch.android.shared.stories.background.canvas.picker.backgroundoptions.adapter

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.background.canvas.picker.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class StoriesBackgroundOptionItemViewHolder(
    view: View,
    private val selectedItemDispatcher: EventDispatcher<StoriesBackground>,
) : AbstractTwitchRecyclerViewHolder(view) {

    private val backgroundItemContainer =
        view.findViewById<NetworkImageWidget>(R.id.background_item_container)

    init {
        // If no StoriesBackgroundOptionItem is bound, the cast chain yields null and nothing is
        // pushed.
        itemView.setOnClickListener {
            (
                getBindingDataItem(StoriesBackgroundOptionItem::class.java)
                    as? ModelRecyclerAdapterItem<*>
            )?.let {
                selectedItemDispatcher.pushEvent(it.model as StoriesBackground)
            }
        }
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        // An item of another type yields a null model, and then nothing is applied to the image.
        val model = (to(item, StoriesBackgroundOptionItem::class.java) as? ModelRecyclerAdapterItem<*>)?.model
        (model as? StoriesBackground)?.applyToNetworkImage(backgroundItemContainer)
    }
}
