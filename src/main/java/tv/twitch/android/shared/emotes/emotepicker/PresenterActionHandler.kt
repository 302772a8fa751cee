/*
 * Exposes the presenter's actionHandler as a function value, so each presenter action is forwarded
 * to it unchanged.
 */
package tv.twitch.android.shared.emotes.emotepicker

import tv.twitch.android.core.mvp.presenter.PresenterAction

internal class PresenterActionHandler(private val presenter: EmotePickerPresenter) : (PresenterAction) -> Unit {
    override operator fun invoke(action: PresenterAction) =
            presenter.actionHandler(action)
}
