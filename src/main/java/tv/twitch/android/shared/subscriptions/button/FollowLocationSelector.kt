/*
 * Chooses the follow location to report for a follow click from the button's position and the
 * current chat mode. Only a button placed in one chat gets a location derived from chat mode;
 * every other case falls back to the state's own followLocation.
 */
package tv.twitch.android.shared.subscriptions.button

import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

private object FollowLocationSelector : (ChatModeMetadata, TheatreFollowSubscribeButtonPresenter.State) -> FollowLocation {

    override fun invoke(
        chatModeMetadata: ChatModeMetadata,
        state: TheatreFollowSubscribeButtonPresenter.State
    ): FollowLocation {
        val followSubButtonPosition: FollowSubButtonPosition = state.followSubButtonViewModel.position
        // Metadata and ChatHeader positions ignore chat mode entirely. For OneChat, a compact or
        // expanded chat maps to its one-chat location.
        return when (followSubButtonPosition) {
            FollowSubButtonPosition.Metadata -> { state.followLocation }
            FollowSubButtonPosition.ChatHeader -> { state.followLocation }
            FollowSubButtonPosition.OneChat -> {
                when (chatModeMetadata) {
                    ChatModeMetadata.OneChatCompact -> { FollowLocation.OneChatCompact }
                    ChatModeMetadata.OneChatExpanded -> { FollowLocation.OneChatExpanded }
                    // ColumnChat or NoChat under a OneChat position reuses the state's location.
                    // For example, OneChat with NoChat returns state.followLocation.
                    ChatModeMetadata.ColumnChat, ChatModeMetadata.NoChat -> { state.followLocation }
                }
            }
        }
    }
}
