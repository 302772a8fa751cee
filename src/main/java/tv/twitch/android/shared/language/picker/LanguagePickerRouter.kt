/*
 * Shows the stream language search dialog on the injected activity's support fragment manager, and
 * hands the dialog the caller's callback.
 */
package tv.twitch.android.shared.language.picker

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.shared.language.picker.search.StreamLanguageSearchDialogFragment

class LanguagePickerRouter @Inject constructor(
    private val activity: FragmentActivity
) {
    /**
     * Opens the language search dialog; the picked language goes to onLanguageSelected.
     */
    fun showLanguagePicker(onLanguageSelected: (BroadcasterLanguage) -> Unit) {
        // Builds a new dialog on each call and sets the callback before show, so the callback is
        // in place when the fragment is added.
        StreamLanguageSearchDialogFragment().apply {
            this.onLanguageSelected = onLanguageSelected
        }.show(activity.supportFragmentManager, TAG)
    }

    private companion object {
        /**
         * Tag the dialog is added under in the fragment manager.
         */
        const val TAG = "StreamLanguageSearchDialog"
    }
}
