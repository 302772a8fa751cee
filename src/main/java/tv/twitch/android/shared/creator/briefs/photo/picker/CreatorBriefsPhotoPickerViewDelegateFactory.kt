/*
 * Creates the photo picker view delegate. Each call to createViewDelegate inflates a fresh picker
 * binding with the injected inflater.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.photo.picker.databinding.CreatorBriefsPhotoPickerBinding

class CreatorBriefsPhotoPickerViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPhotoPickerViewDelegate>() {

    override fun createViewDelegate() = CreatorBriefsPhotoPickerViewDelegate(
        CreatorBriefsPhotoPickerBinding.inflate(inflater)
    )
}
