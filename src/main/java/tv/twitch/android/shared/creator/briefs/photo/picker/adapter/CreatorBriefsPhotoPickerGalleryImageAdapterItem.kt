/*
 * Adapter item that wraps one gallery image model and tells the adapter which layout to inflate
 * and how to build its view holder. The click dispatcher it receives is not used by the item
 * itself. It is only passed on to the view holders, so gallery taps reach the binder's stream.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import javax.inject.Inject
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.briefs.photo.picker.R
import tv.twitch.android.shared.creator.briefs.photo.picker.adapter.CreatorBriefsPhotoPickerAdapterBinder.ItemClickedEvent
import tv.twitch.android.shared.creator.briefs.photo.picker.data.models.CreatorBriefsImageModel

class CreatorBriefsPhotoPickerGalleryImageAdapterItem @Inject constructor(
    context: Context,
    imageModel: CreatorBriefsImageModel,
    private val selectedItemDispatcher: EventDispatcher<ItemClickedEvent>
) : ModelRecyclerAdapterItem<CreatorBriefsImageModel>(context, imageModel) {

    /**
     * Each view holder built here gets the binder's dispatcher, so its taps join the same stream
     * as the take-picture tile's.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view ->
        CreatorBriefsPhotoPickerGalleryImageAdapterItemViewHolder(view, selectedItemDispatcher)
    }

    /**
     * This layout is what the adapter inflates for every gallery tile.
     */
    @LayoutRes
    override fun getViewHolderResId(): Int = R.layout.creator_briefs_photo_picker_gallery_image_adapter_item
}
