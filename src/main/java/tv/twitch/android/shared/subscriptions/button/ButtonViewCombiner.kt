/*
 * Builds a ButtonView from the landscape chat mode and three display flags. It passes them in the
 * order it receives them, so it can serve as a four-input combining function.
 */
package tv.twitch.android.shared.subscriptions.button

import tv.twitch.android.models.chat.LandscapeChatMode

private object ButtonViewCombiner : (LandscapeChatMode, Boolean, Boolean, Boolean) -> TheatreFollowSubscribeButtonPresenter.ButtonView {
    override fun invoke(
        landscapeChatMode: LandscapeChatMode,
        metadataVisible: Boolean,
        isLandscape: Boolean,
        isAudioOrChatOnly: Boolean
    ): TheatreFollowSubscribeButtonPresenter.ButtonView {
        return TheatreFollowSubscribeButtonPresenter.ButtonView(landscapeChatMode, metadataVisible, isLandscape, isAudioOrChatOnly)
    }
}
