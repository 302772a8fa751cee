package tv.twitch.android.shared.community.points.presenters

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.community.points.ui.PredictionsBottomSheetDialogFragment

/**
 * Opens a prediction's options menu (how to play, terms, feedback, report).
 */
class PredictionRouter @Inject constructor() {
    fun showPredictionOptionsDialog(activity: FragmentActivity, predictionId: String, channelInfo: ChannelInfo) {
        PredictionsBottomSheetDialogFragment().apply {
            // The keys the sheet reads its arguments under.
            arguments = bundleOf("stringPredictionEventId" to predictionId, "channelInfo" to channelInfo)
        }.show(activity.supportFragmentManager, TAG)
    }

    companion object {
        private const val TAG = "PredictionsBottomSheet"
    }
}
