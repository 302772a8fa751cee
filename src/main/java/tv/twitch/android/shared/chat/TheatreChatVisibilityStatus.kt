package tv.twitch.android.shared.chat

import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

/**
 * The chat's visibility as the theatre's view state shows it: mini-player modes report COLLAPSED
 * and picture-in-picture NOT_LOADED; in portrait chat sits below the player; in landscape it shows
 * beside the player when the layout splits, or over it when its overlay is up.
 */
fun getChatVisibilityStatus(viewState: TheatreViewState): ChatVisibilityStatus =
    when {
        viewState.playerMode.isMiniPlayerMode() -> ChatVisibilityStatus.COLLAPSED
        viewState.playerMode == PlayerMode.PICTURE_IN_PICTURE -> ChatVisibilityStatus.NOT_LOADED
        viewState.isPortrait -> ChatVisibilityStatus.VISIBLE
        viewState.shouldSplitLandscape || viewState.chatViewModel.isChatOverlayVisible -> ChatVisibilityStatus.VISIBLE
        else -> ChatVisibilityStatus.COLLAPSED
    }
