/*
 * Registers the theatre view's bottom sheet view delegate with the stream settings presenter, one
 * of four registrars that share that delegate.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.feature.theatre.common.StreamSettingsPresenter

internal object StreamSettingsBottomSheetRegistrar : (StreamSettingsPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(presenter: StreamSettingsPresenter, view: TheatreViewCoordinatorViewDelegate) {
        presenter.registerBottomSheet(view.bottomSheetViewDelegate)
    }
}
