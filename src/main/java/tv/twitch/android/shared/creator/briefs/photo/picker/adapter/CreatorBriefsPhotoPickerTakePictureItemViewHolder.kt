/*
 * View holder for the take-picture tile that pushes a TakePicture event on each tap.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker.adapter

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.briefs.photo.picker.adapter.CreatorBriefsPhotoPickerAdapterBinder.ItemClickedEvent

class CreatorBriefsPhotoPickerTakePictureItemViewHolder(
    view: View,
    private val selectedItemDispatcher: EventDispatcher<ItemClickedEvent>
) : AbstractTwitchRecyclerViewHolder(view) {

    init {
        itemView.setOnClickListener {
            selectedItemDispatcher.pushEvent(ItemClickedEvent.TakePicture)
        }
    }

    /**
     * Binding is empty because this tile shows no per-item data, and its click listener needs
     * nothing from the bound item.
     */
    override fun onBindDataItem(item: RecyclerAdapterItem) {}
}
