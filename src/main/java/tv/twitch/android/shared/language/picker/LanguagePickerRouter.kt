package tv.twitch.android.shared.language.picker

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.language.picker.search.StreamLanguageSearchDialogFragment

/**
 * Shows the stream language search dialog; the chosen language goes to the given callback.
 */
class LanguagePickerRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter
) {
    fun showLanguagePicker(onLanguageSelected: (BroadcasterLanguage) -> Unit) {
        fragmentRouter.removeAndShowFragment(
            activity,
            StreamLanguageSearchDialogFragment().apply { this.onLanguageSelected = onLanguageSelected },
            "StreamLanguageSearchDialogFragmentTag"
        )
    }
}
