/*
 * Wraps the save-broadcasts switch layout and builds a toggle row view delegate for it. The row
 * shows the label and reports toggle changes, while `SaveVodsTogglePresenter` attaches to it and
 * pushes the on/off state.
 */
package tv.twitch.android.broadcast.onboarding.config

import android.view.View
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.ui.menus.togglemenu.SimpleToggleRowViewDelegate
import tv.twitch.android.core.strings.R as StringsR

class SaveVodsToggleViewDelegate(
    view: View
) : RxViewDelegate<SaveVodsTogglePresenter.State, ViewDelegateEvent>(view) {
    /**
     * Built as soon as the view is created, from the switch view and its label string, so it is
     * ready before the presenter attaches to it.
     */
    val toggleViewDelegate = SimpleToggleRowViewDelegate(
        findView(R.id.broadcast_save_vod_switch),
        StringsR.string.save_your_broadcasts_switch_label
    )

    /**
     * The state reaches the switch through `SaveVodsTogglePresenter` calling `updateToggleState`
     * on the row presenter instead.
     */
    override fun render(state: SaveVodsTogglePresenter.State) {
        // let toggleViewDelegate handle its own state
    }
}
