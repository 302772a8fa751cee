/*
 * Creates grid view delegates for the factory mechanism. It passes only the inflater, so each
 * delegate inflates its own new wrapper binding.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class CreatorBriefsPhotoPickerGridViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPhotoPickerGridViewDelegate>() {

    override fun createViewDelegate() = CreatorBriefsPhotoPickerGridViewDelegate(inflater)
}
