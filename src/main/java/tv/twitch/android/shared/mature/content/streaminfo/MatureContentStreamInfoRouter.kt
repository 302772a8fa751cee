/*
 * Shows a new mature tag selection dialog over the injected activity's fragment manager, with the
 * caller's callback set as its onSave.
 */
package tv.twitch.android.shared.mature.content.streaminfo

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.shared.mature.content.tagselection.MatureTagSelectionDialogFragment

class MatureContentStreamInfoRouter @Inject constructor(
    private val activity: FragmentActivity
) {
    /**
     * Opens the label selection dialog; its saved labels go to onComplete.
     */
    fun showMatureTagSelection(onComplete: (List<ContentLabel>) -> Unit) {
        MatureTagSelectionDialogFragment().apply {
            onSave = onComplete
        }.show(activity.supportFragmentManager, TAG)
    }

    companion object {
        /**
         * The fragment manager tag that every dialog opened here is shown under.
         */
        private const val TAG = "MatureTagSelectionDialog"
    }
}
