/*
 * Drives a single toggle row view. The constructor fills the title and the optional description
 * and summary from string resources, sets the switch's id and state saving, then renders the pill.
 * render sets the checked state from ToggleState. Later user changes are pushed as ToggleSwitched
 * events.
 */
package tv.twitch.android.shared.ui.menus.togglemenu

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.menus.R

class ToggleRowViewDelegate(view: View,
                                   @StringRes titleRes: Int,
                                   @StringRes descriptionRes: Int? = null,
                                   @StringRes summaryRes: Int? = null,
                                   toggleId: Int = View.generateViewId(),
                                   saveEnabled: Boolean = false,
                                   model: PillViewModel? = null)
    : RxViewDelegate<ToggleRowViewDelegate.ToggleState, ToggleRowViewDelegate.ToggleSwitched>(view) {
    data class ToggleState(val isToggled: Boolean) : ViewDelegateState
    data class ToggleSwitched(val isToggled: Boolean) : ViewDelegateEvent
    class PillViewModel

    private val titleView: TextView = findView(R.id.menu_item_title)
    private val description: TextView = findView(R.id.menu_item_description)
    private val summary: TextView = findView(R.id.section_summary)
    private val pill: TextView = findView(R.id.pill)
    private val toggle: SwitchCompat = findView(R.id.toggle)

    init {
        titleView.text = context.getString(titleRes)
        description.setTextAndVisibilityIfValid(descriptionRes?.let { context.getString(it) })
        summary.setTextAndVisibilityIfValid(summaryRes?.let { context.getString(it) })
        // Distinct ids matter when saveEnabled is true, since the switch's saved state is keyed by
        // its view id.
        toggle.id = toggleId
        toggle.isSaveEnabled = saveEnabled
        renderPill(model)
    }

    override fun render(state: ToggleState) {
        // The listener is removed before isChecked is set, so a programmatic render does not echo
        // back as a ToggleSwitched event. It is reattached afterwards to catch user changes.
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = state.isToggled
        toggle.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(ToggleSwitched(isChecked))
        }
    }

    private fun renderPill(model: PillViewModel?) {
        pill.setTextAndVisibilityIfValid(null)
    }
}
