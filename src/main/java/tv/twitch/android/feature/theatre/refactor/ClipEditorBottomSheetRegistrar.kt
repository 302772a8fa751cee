/*
 * Registers the theatre view's bottom sheet view delegate with the clip editor panel presenter;
 * the mature content, share panel and stream settings registrars register this same delegate.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.feature.clip.editor.editor_panel.ClipEditorPanelPresenter

internal object ClipEditorBottomSheetRegistrar : (ClipEditorPanelPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(presenter: ClipEditorPanelPresenter, view: TheatreViewCoordinatorViewDelegate) {
        presenter.registerBottomSheet(view.bottomSheetViewDelegate)
    }
}
