/*
 * Binds a title and a switch found in the given view. The title is set once from the string
 * resource, render sets the switch from the state, and switch changes are pushed as ToggleSwitched
 * events.
 */
package tv.twitch.android.shared.ui.menus.togglemenu

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.StringRes
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.menus.R

class SimpleToggleRowViewDelegate(view: View, @StringRes titleRes: Int)
    : RxViewDelegate<SimpleToggleRowViewDelegate.ToggleState, SimpleToggleRowViewDelegate.ToggleSwitched>(view.context, view) {

    private val title: TextView = findView(R.id.simple_toggle_title)
    private val switch: Switch = findView(R.id.simple_toggle_switch)

    data class ToggleState(val isToggled: Boolean) : PresenterState, ViewDelegateState

    data class ToggleSwitched(val isToggled: Boolean) : ViewDelegateEvent

    init { title.setText(titleRes) }

    override fun render(state: ToggleState) {
        // Remove listener to prevent unwanted state changes while re-rendering view
        switch.setOnCheckedChangeListener(null)

        switch.isChecked = state.isToggled
        // The listener is reattached only after isChecked is set, so rendering a state, e.g. false
        // to true, emits no ToggleSwitched; only later changes, such as a user tap, do.
        switch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            pushEvent(ToggleSwitched(isChecked))
        }
    }
}
