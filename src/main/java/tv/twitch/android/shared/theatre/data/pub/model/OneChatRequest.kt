/*
 * Requests for one-chat UI, split into popup and overlay kinds so that each handler can match
 * exhaustively on its own branch.
 */
package tv.twitch.android.shared.theatre.data.pub.model

import tv.twitch.android.models.chat.LandscapeChatMode

sealed interface OneChatRequest {

    sealed interface Popup : OneChatRequest {
        data class ShowChatModeSnackbar(val landscapeChatMode: LandscapeChatMode) : Popup

        object ShowTryLaterTooltip : Popup
    }

    sealed interface Overlay : OneChatRequest {
        data class ShowOneChatCallout(val previousChatMode: LandscapeChatMode) : Overlay
    }

    /**
     * This request belongs to both branches, so handlers of either kind receive it.
     */
    data class MaybeTrackOnVideoDoubleTap(val chatMode: LandscapeChatMode) : Popup, Overlay
}
