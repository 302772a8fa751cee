/*
 * Returns true only for a view state that is not portrait and whose chat view model is in one-chat
 * mode.
 */
package tv.twitch.android.feature.theatre.common

import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

internal object ChatModeChangeFilter : (TheatreViewState) -> Boolean {
  override fun invoke(viewState: TheatreViewState): Boolean {
    return !viewState.isPortrait && viewState.chatViewModel.isOneChatMode
  }
}
