/*
 * View holder for a gallery tile that draws the bound image model's thumbnail into an image view
 * and reports taps as GalleryImage events carrying that model.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker.adapter

import android.util.Size
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.briefs.photo.picker.R
import tv.twitch.android.shared.creator.briefs.photo.picker.adapter.CreatorBriefsPhotoPickerAdapterBinder.ItemClickedEvent

class CreatorBriefsPhotoPickerGalleryImageAdapterItemViewHolder(
    private val view: View,
    private val selectedItemDispatcher: EventDispatcher<ItemClickedEvent>
) : AbstractTwitchRecyclerViewHolder(view) {
    private val imageContainer: AppCompatImageView = view.findViewById(R.id.image_container)

    init {
        // The listener is set once but reads whichever item is bound at tap time, so a recycled
        // holder reports its current model. If no gallery item is bound, the tap is ignored.
        itemView.setOnClickListener {
            getBindingDataItem<CreatorBriefsPhotoPickerGalleryImageAdapterItem>()?.let { galleryImageModelItem ->
                selectedItemDispatcher.pushEvent(ItemClickedEvent.GalleryImage(galleryImageModelItem.model))
            }
        }
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        // When the item is not a gallery item or has no model, the view is left unchanged. A null
        // thumbnail clears the image so a recycled holder stops showing the previous picture.
        item.to<CreatorBriefsPhotoPickerGalleryImageAdapterItem>()?.model?.apply {
            val contentResolver = view.context.contentResolver
            val thumbnail = getThumbnail(contentResolver, maxThumbnailSize)
            if (thumbnail != null) {
                imageContainer.setImageBitmap(thumbnail)
            } else {
                imageContainer.setImageDrawable(null)
            }
        }
    }

    /**
     * Computed anew on each bind from the dimension resource. Width is the grid item's max width
     * in pixels and height is sixteen times that. For example, a 120 px dimension gives Size(120,
     * 1920).
     */
    private val maxThumbnailSize: Size
        get() {
            val size = view.context.resources.getDimensionPixelSize(R.dimen.photo_grid_item_max_width)
            return Size(size, size * 16)
        }
}
