package tv.twitch.android.shared.clip.chooser.panel

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject

/**
 * Opens the clip chooser as a bottom sheet over the composer, with the tracking medium it was
 * opened from.
 */
class ClipChooserPanelRouter @Inject constructor(
    private val activity: FragmentActivity
) {
    fun showBottomSheetDialog(medium: String?) {
        ClipChooserPanelDialogFragment().apply {
            arguments = bundleOf("medium" to medium)
        }.show(activity.supportFragmentManager, TAG)
    }

    private companion object {
        const val TAG = "ClipChooserPanelDialogFragment"
    }
}
