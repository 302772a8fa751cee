/*
 * Asks the live chat presenter's theatre coordinator to hide the bottom sheet each time this
 * no-argument action runs.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest

private class BitsPurchaseHideBottomSheetAction(private val presenter: LiveChatPresenter) : () -> Unit {
    override fun invoke() {
        presenter.theatreCoordinatorRequestUpdater.pushUpdate(TheatreCoordinatorRequest.HideBottomSheetRequested)
    }
}
