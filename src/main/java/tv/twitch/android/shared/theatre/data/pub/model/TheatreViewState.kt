/*
 * Holds one immutable snapshot of the theatre layout inputs (orientation, keyboard, overlays,
 * chat, ads and player mode) and derives layout decisions from them. The derived properties are
 * computed once, when the object is built, so any changed input needs a new copy. Player
 * visibility and persistent overlay eligibility combine ad state with player mode. The split and
 * layout-mode checks combine orientation with chat flags.
 */
package tv.twitch.android.shared.theatre.data.pub.model

import android.view.View
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.hasPlayer
import tv.twitch.android.models.player.hasVideoPlayer
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.shared.ads.pub.TheatreAdsState

/**
 * isPlayerContentReady defaults to true only when the player mode has no player, so modes with a
 * player start out not ready.
 */
data class TheatreViewState(
    val isPortrait: Boolean,
    val isKeyboardVisible: Boolean = false,
    val keyboardHeightPx: Int = 0,
    val isWidgetContainerVisible: Boolean = false,
    val isPlayerOverlayVisible: Boolean = false,
    val isChannelMetadataVisible: Boolean = false,
    /**
     * Whether the bits info lockbox is visible
     */
    val isBitsInfoVisible: Boolean = false,
    /**
     * Whether the bits cheer overlay is visible
     */
    val isBitsOverlayVisible: Boolean = false,
    val theatreOverlayViewModel: TheatreOverlayViewModel = TheatreOverlayViewModel.Hidden,
    val chatViewModel: TheatreChatViewModel = TheatreChatViewModel(LandscapeChatMode.Column, false, false),
    private val bottomSheetViewModel: BottomSheetViewModel = BottomSheetViewModel.Hidden,
    val theatreAdsState: TheatreAdsState? = null,
    val playerMode: PlayerMode = PlayerMode.VIDEO_AND_CHAT,
    val previewImageViewModel: TheatrePreviewImageViewModel = TheatrePreviewImageViewModel(),
    val isPictureByPictureActive: Boolean = false,
    val isPlayerContentReady: Boolean = !playerMode.hasPlayer()
) : PresenterState, ViewDelegateState {

    /**
     * && binds tighter than ||, so the portrait check applies only to the bits info condition. A
     * video-player mode or an active SureStream video ad is visible on its own. Otherwise
     * INVISIBLE hides the player but keeps its layout space.
     */
    val playerVisibility: Int = if (isPortrait && isBitsInfoVisible || playerMode.hasVideoPlayer() ||
        theatreAdsState?.isSureStreamVideoAdActive == true) {
        View.VISIBLE
    } else {
        View.INVISIBLE
    }

    /**
     * A null ads state counts as no interruptive ad.
     */
    val isInterruptiveAdActive: Boolean = theatreAdsState?.isInterruptiveAdActive == true

    /**
     * Holds only for AUDIO_AND_CHAT, CHAT_ONLY or CHROMECAST. In those modes an interruptive ad
     * blocks it unless an audio ad is also active. For example, CHAT_ONLY during an interruptive
     * ad that is not an audio ad gives false.
     */
    val canShowPersistentPlayerOverlay: Boolean =
        theatreAdsState?.isAudioAdActive == true && playerMode.hasPersistentPlayerOverlay ||
                !isInterruptiveAdActive && playerMode.hasPersistentPlayerOverlay

    // Whether the player is in one of the minimized modes
    val isMinimized = playerMode.isMiniPlayerMode()

    // Whether the player is in picture-in-picture mode
    val isInPipMode = playerMode == PlayerMode.PICTURE_IN_PICTURE

    val hasForcingLandscapeSplitElements = chatViewModel.hasForcingChatElements || isWidgetContainerVisible

    /**
     * In landscape the layout splits when the keyboard is up, when forcing elements exist, or when
     * the user has expanded chat. Portrait never splits.
     */
    val shouldSplitLandscape = !isPortrait &&
            (isKeyboardVisible || hasForcingLandscapeSplitElements || chatViewModel.isExpandedByUser)

    fun isFullScreenMode(): Boolean = !isPortrait && !chatViewModel.isColumnChatMode

    fun isOneChatMessageInputVisible(): Boolean =
        !isPortrait && chatViewModel.isOneChatMode && (isKeyboardVisible || isWidgetContainerVisible)

    // This refers to a specific layout mode where the chat sits off to the right of the video containers
    fun isTheatreMode(): Boolean =
        !isPortrait && !chatViewModel.overlaysPlayerInLandscape && chatViewModel.isColumnChatMode

    // This refers to a specific layout mode where the chat overlays the player in landscape mode
    fun isFullScreenChatMode(): Boolean {
        return !isPortrait && chatViewModel.overlaysPlayerInLandscape && chatViewModel.isColumnChatMode
    }

    /**
     * The when is an expression over an enum, so it must list every PlayerMode, and a new mode has
     * to be placed in one branch here.
     */
    private val PlayerMode.hasPersistentPlayerOverlay: Boolean
        get() {
            return when (this) {
                PlayerMode.AUDIO_AND_CHAT,
                PlayerMode.CHAT_ONLY,
                PlayerMode.CHROMECAST -> true

                PlayerMode.VIDEO_AND_CHAT,
                PlayerMode.MINIMIZED,
                PlayerMode.MINIMIZED_AUDIO_ONLY,
                PlayerMode.MINIMIZED_CHAT_ONLY,
                PlayerMode.PICTURE_IN_PICTURE -> false
            }
        }
}
