/*
 * Registers the theatre view's bottom sheet view delegate with the mature content disclosure
 * presenter; the object holds no state, so one instance serves every call.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosureBottomSheetPresenter

internal object MatureContentBottomSheetRegistrar : (MatureContentDisclosureBottomSheetPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(presenter: MatureContentDisclosureBottomSheetPresenter, view: TheatreViewCoordinatorViewDelegate) {
        presenter.registerBottomSheet(view.bottomSheetViewDelegate)
    }
}
