/*
 * Gives the live chat presenter four theatre view containers in one call (chat view, chat overlay,
 * widget and landscape private callouts); their order must match the parameters of
 * attachViewContainers.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.feature.theatre.live.LiveChatPresenter

internal object ChatViewContainersAttacher : (LiveChatPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(chatPresenter: LiveChatPresenter, view: TheatreViewCoordinatorViewDelegate) {
        chatPresenter.attachViewContainers(
            view.chatViewContainer,
            view.chatOverlayContainer,
            view.widgetContainer,
            view.privateCalloutsLandscapeContainer
        )
    }
}
