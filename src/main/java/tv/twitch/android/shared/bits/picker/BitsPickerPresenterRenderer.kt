package tv.twitch.android.shared.bits.picker

import tv.twitch.android.core.mvp.presenter.ViewAndState

// Renders each emitted state onto its view delegate
private object BitsPickerPresenterRenderer : (ViewAndState<BitsPickerViewDelegate, BitsPickerPresenter.State>) -> Unit{
    override fun invoke(pair: ViewAndState<BitsPickerViewDelegate, BitsPickerPresenter.State>) {
        // Split the pair into the delegate and the state it draws.
        val (view, state) = pair
        view.render(state)
    }
}
