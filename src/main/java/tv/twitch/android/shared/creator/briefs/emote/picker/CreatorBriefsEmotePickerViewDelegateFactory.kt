/*
 * Builds the story emote picker's view delegate from its layout binding.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.emote.picker.databinding.CreatorBriefsEmotePickerBinding

class CreatorBriefsEmotePickerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsEmotePickerViewDelegate>() {

    /**
     * The inflater comes from the activity, so the layout inflates with the activity's theme, and
     * each call makes a new binding and delegate.
     */
    override fun createViewDelegate() = CreatorBriefsEmotePickerViewDelegate(
        CreatorBriefsEmotePickerBinding.inflate(LayoutInflater.from(activity))
    )
}
