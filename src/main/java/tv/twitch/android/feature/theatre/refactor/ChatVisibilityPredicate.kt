/*
 * Reports chat as visible whenever the theatre is in portrait or its chat view model is in column
 * mode.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

internal object ChatVisibilityPredicate : (TheatreViewState) -> Boolean {
    override fun invoke(it: TheatreViewState) = it.isPortrait || it.chatViewModel.isColumnChatMode
}
