package tv.twitch.android.shared.theatre.data.pub.model

import android.os.Bundle
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.chat.LandscapeChatMode

/**
 * Sealed, so a when expression over these requests must cover every subclass, and adding one means
 * updating each such handler. Requests with no data are objects: one shared instance each, so
 * handlers match them by type and they cannot carry per-request values. Requests with data are
 * data classes and compare by value, so two ShowTheatreError requests with equal models are equal.
 */
sealed class TheatreCoordinatorRequest {
    /**
     * Request to set landscape chat mode
     *
     * @property landscapeChatMode the landscape chat mode to set
     */
    data class ForceLandscapeModeChanged(
        val landscapeChatMode: LandscapeChatMode
    ) : TheatreCoordinatorRequest()

    /**
     * Request to force chat into column mode for OneChat message input
     */
    object ForceColumnChatForOneChatMessageInput : TheatreCoordinatorRequest()

    /**
     * Request showing bottom sheet inside of player
     *
     * @property viewDelegate the viewDelegate to show inside of the bottom sheet
     * @property fullScreen whether to present bottom sheet full screen or not
     */
    data class ShowBottomSheetRequested(
        val viewDelegate: BaseViewDelegate,
        val fullScreen: Boolean
    ) : TheatreCoordinatorRequest()

    /**
     * Request hiding the bottom sheet if it is showing
     */
    object HideBottomSheetRequested : TheatreCoordinatorRequest()

    /**
     * Request a retry of playing video.
     */
    object RetryVideoPlay : TheatreCoordinatorRequest()

    /**
     * Request player to restart metadata hide timer.
     */
    object RestartMetadataHideTimer : TheatreCoordinatorRequest()

    /**
     * Request to take player to pause state.
     */
    object PauseRequested : TheatreCoordinatorRequest()

    /**
     * Request to take player to resume play state.
     */
    object ResumePlayRequested : TheatreCoordinatorRequest()

    /**
     * Request to switch player to background audio.
     */
    data class BackgroundAudioRequested(val extras: Bundle) : TheatreCoordinatorRequest()

    /**
     * Request to switch player to PiP.
     */
    object PipEnterRequested : TheatreCoordinatorRequest()

    /**
     * Request to show theatre error dialog.
     *
     * @param error TheatreErrorModel to be shown in dialog
     */
    data class ShowTheatreError(val error: TheatreErrorModel) : TheatreCoordinatorRequest()

    /**
     * Request to hide theatre error dialog.
     */
    object HideTheatreError : TheatreCoordinatorRequest()
}
