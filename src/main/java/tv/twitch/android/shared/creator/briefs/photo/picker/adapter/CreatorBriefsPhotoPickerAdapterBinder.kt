/*
 * Fills the shared adapter with a photo picker grid: one take-picture tile followed by one tile
 * per gallery image. Clicks on any tile come out as a single stream. Every item it builds gets the
 * same dispatcher, so each view holder pushes its click events into it and subscribers of
 * observeItemClicks receive them.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker.adapter

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.briefs.photo.picker.data.models.CreatorBriefsImageModel

class CreatorBriefsPhotoPickerAdapterBinder @Inject constructor(
    val adapter: TwitchAdapter,
    private val context: Context
) {
    /**
     * This one dispatcher is shared by all adapter items, so taps on both tile kinds arrive in one
     * stream.
     */
    private val selectedItemDispatcher = EventDispatcher<ItemClickedEvent>()

    sealed class ItemClickedEvent {
        object TakePicture : ItemClickedEvent()
        data class GalleryImage(val imageModel: CreatorBriefsImageModel): ItemClickedEvent()
    }

    fun observeItemClicks(): Flowable<ItemClickedEvent> = selectedItemDispatcher.eventObserver()

    fun setItems(images: List<CreatorBriefsImageModel>) {
        adapter.clear()
        // Because the take-picture tile is added right after clearing, it always sits at position
        // 0 ahead of the images, and an empty list leaves just that tile.
        adapter.addItem(CreatorBriefsPhotoPickerTakePictureAdapterItem(selectedItemDispatcher))
        adapter.addItems(images.map { image -> image.toGalleryImageAdapterItem() })
    }

    private fun CreatorBriefsImageModel.toGalleryImageAdapterItem(): CreatorBriefsPhotoPickerGalleryImageAdapterItem =
        CreatorBriefsPhotoPickerGalleryImageAdapterItem(context, this, selectedItemDispatcher)
}
