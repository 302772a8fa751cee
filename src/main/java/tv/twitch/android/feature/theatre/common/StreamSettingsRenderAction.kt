/*
 * Renders stream settings onto the view delegate by copying the fields of a StreamSettings
 * presenter state into the delegate's own State.
 */
package tv.twitch.android.feature.theatre.common

import tv.twitch.android.core.mvp.presenter.ViewAndState

internal object StreamSettingsRenderAction : (ViewAndState<StreamSettingsViewDelegate, StreamSettingsPresenter.State>) -> Unit {
    override fun invoke(viewAndState: ViewAndState<StreamSettingsViewDelegate, StreamSettingsPresenter.State>) {
        val (viewDelegate, state) = viewAndState

        // Any other presenter state is ignored and leaves the view as it was.
        val stateToRender = state as? StreamSettingsPresenter.State.StreamSettings ?: return

        // Only these three fields are copied, so a field added to either State needs a matching
        // change here.
        viewDelegate.render(
            StreamSettingsViewDelegate.State(
                originalSettings = stateToRender.originalSettings,
                settingsModel = stateToRender.settingsModel,
                isChatSwitchingShortcutVisible = stateToRender.isChatSwitchingShortcutVisible
            )
        )
    }

}
