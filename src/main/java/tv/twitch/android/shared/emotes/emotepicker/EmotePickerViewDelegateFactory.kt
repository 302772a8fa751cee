package tv.twitch.android.shared.emotes.emotepicker

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Creates the emote picker's view when its presenter opens the picker.
 */
class EmotePickerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<EmotePickerViewDelegate>() {

    override fun createViewDelegate(): EmotePickerViewDelegate = EmotePickerViewDelegate.create(activity, null)
}
