/*
 * Connects the chat presenter to the theatre coordinator's views by giving it an overlay container
 * and a bottom sheet.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.one.chat.OneChatPresenter

/**
 * Wiring for the chat overlay presenter.
 */
object OneChatPresenterBinding : (OneChatPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(
        oneChatPresenter: OneChatPresenter,
        viewDelegate: TheatreViewCoordinatorViewDelegate
    ) {
        oneChatPresenter.setViewDelegateContainer(viewDelegate.oneChatOverlayContainer)
        // Registers the bottom sheet from the same view delegate, after the overlay container has
        // been set.
        oneChatPresenter.registerBottomSheet(viewDelegate.bottomSheetViewDelegate)
    }
}
