/*
 * Models the emote card as loading, loaded or error, and serves as both presenter state and view
 * state.
 */
package tv.twitch.android.shared.chat.emotecard

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.emotecard.EmoteCardTrackingMetadata
import tv.twitch.android.models.emotes.EmoteCardModel
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.SubscriptionStatusForTier

sealed class EmoteCardState : ViewDelegateState, PresenterState {
    object Loading : EmoteCardState()
    /**
     * Only the loaded state carries data; tracking and chat-mode metadata may be absent, and
     * subscription status defaults to null when not given.
     */
    data class Loaded(
        val emoteCardUiModel: EmoteCardUiModel,
        val emoteCardModel: EmoteCardModel,
        val emoteCardTrackingMetadata: EmoteCardTrackingMetadata?,
        val chatModeMetadata: ChatModeMetadata?,
        val subscriptionStatus: SubscriptionStatusForTier? = null
    ) : EmoteCardState()

    object Error : EmoteCardState()
}
