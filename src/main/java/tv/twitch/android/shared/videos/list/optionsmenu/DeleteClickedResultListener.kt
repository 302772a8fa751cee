package tv.twitch.android.shared.videos.list.optionsmenu

import tv.twitch.android.models.videos.VodModel

/**
 * Function object that runs onDeleteListener on a DeleteClicked result, passing the VOD captured
 * at construction rather than one read from the result, and ignores other results.
 */
internal class DeleteClickedResultListener(
    private val onDeleteListener: (VodModel) -> Unit,
    private val vodModel: VodModel) : (VideoMoreOptionsMenuFragment.FragmentResult) -> Unit {
    override fun invoke(result: VideoMoreOptionsMenuFragment.FragmentResult) {
        when (result) {
            is VideoMoreOptionsMenuFragment.FragmentResult.DeleteClicked -> {
                onDeleteListener.invoke(vodModel)
            }
        }
    }
}
