/*
 * Opens a video's options sheet and connects its result to a delete callback bound to that same
 * video, so the listener receives the VodModel the caller passed in.
 */
package tv.twitch.android.shared.videos.list.optionsmenu

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.videos.VodModel

/**
 * Shows a video's more-options bottom sheet; its delete choice is handed to the listener.
 */
class VideoMoreOptionsMenuRouter @Inject constructor(private val activity: FragmentActivity) {
    fun showVideoMoreOptionsBottomSheet(vodModel: VodModel, onDeleteListener: (VodModel) -> Unit) {
        val fragment = VideoMoreOptionsMenuFragment.create(vodModel)
        fragment.setOnFragmentResultListener(DeleteClickedResultListener(onDeleteListener, vodModel))
        fragment.show(activity.supportFragmentManager, TAG)
    }

    private companion object {
        /**
         * The tag the sheet is shown under in the activity's support fragment manager.
         */
        const val TAG = "VideoMoreOptionsMenu"
    }
}
