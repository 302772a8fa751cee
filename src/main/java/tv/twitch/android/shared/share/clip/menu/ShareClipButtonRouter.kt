/*
 * Each call shows a new share menu fragment on the activity's fragment manager, with the clip and
 * the asset as its arguments.
 */
package tv.twitch.android.shared.share.clip.menu

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel

/**
 * Opens the clip's share menu (a bottom sheet) from the clip manager's share button.
 */
class ShareClipButtonRouter @Inject constructor(private val activity: FragmentActivity) {

    fun showShareMenu(clipModel: ClipModel, clipAsset: ClipAsset) {
        ShareClipMenuDialogFragment().apply {
            // Both models go into the arguments bundle, so the dialog can read them back after it
            // is recreated.
            arguments = bundleOf(
                "clipModel" to clipModel,
                "clipAsset" to clipAsset,
            )
        }.show(activity.supportFragmentManager, TAG)
    }

    private companion object {
        const val TAG = "ShareClipMenu"
    }
}
