/*
 * Registers the theatre view's bottom sheet view delegate with the live channel share panel
 * presenter; this object keeps no state between calls.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.share.panel.SharePanelLiveChannelPresenter

internal object SharePanelBottomSheetRegistrar : (SharePanelLiveChannelPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(presenter: SharePanelLiveChannelPresenter, view: TheatreViewCoordinatorViewDelegate) {
        presenter.registerBottomSheet(view.bottomSheetViewDelegate)
    }
}
