/*
 * Adapter item for the take-picture tile. It holds no model, only the click dispatcher it hands to
 * each view holder it generates.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker.adapter

import androidx.annotation.LayoutRes
import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.creator.briefs.photo.picker.R
import tv.twitch.android.shared.creator.briefs.photo.picker.adapter.CreatorBriefsPhotoPickerAdapterBinder.ItemClickedEvent

class CreatorBriefsPhotoPickerTakePictureAdapterItem @Inject constructor(
    private val selectedItemDispatcher: EventDispatcher<ItemClickedEvent>
) : RecyclerAdapterItem {

    /**
     * Every holder built here shares the binder's dispatcher, so camera taps land in the same
     * stream as gallery taps.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view ->
        CreatorBriefsPhotoPickerTakePictureItemViewHolder(view, selectedItemDispatcher)
    }

    @LayoutRes
    override fun getViewHolderResId(): Int = R.layout.creator_briefs_photo_picker_take_picture_adapter_item
}
