/*
 * Turns input on the watch streaks debug menu into Event objects and draws the presenter's State
 * back onto the controls. Each toggle, the text field and the click targets push an event through
 * pushEvent. The share-status field is filled from a picker dialog that lists the
 * MilestoneShareStatus entries. render sets the controls from state but leaves the query value
 * field alone when its text already matches.
 */
package tv.twitch.android.shared.community.debug.watchstreaks

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.primitives.Toggle
import tv.twitch.android.core.ui.kit.primitives.input.TextInput
import tv.twitch.android.shared.community.debug.R
import tv.twitch.android.shared.watchstreaks.pub.MilestoneShareStatus

class WatchStreaksDebugMenuViewDelegate(root: View) :
    RxViewDelegate<WatchStreaksDebugMenuPresenter.State, WatchStreaksDebugMenuViewDelegate.Event>(root) {
    companion object {
        val LAYOUT_RES_ID = R.layout.watch_streaks_debug_menu
    }

    /**
     * Each control has one subclass. ResetNewItemIndicatorClicked is a singleton object because
     * the click carries no value.
     */
    sealed class Event : ViewDelegateEvent {
        data class TheaterDebugMenuEnabled(val enabled: Boolean) : Event()
        data class ViewerMilestoneQueryResponseEnabled(val enabled: Boolean) : Event()
        data class ViewerMilestoneShareStatusSelected(val shareStatus: MilestoneShareStatus) : Event()
        data class ViewerMilestoneQueryValueSet(val value: String) : Event()
        data class ViewerMilestoneQueryWasResetSet(val wasReset: Boolean) : Event()
        object ResetNewItemIndicatorClicked : Event()
    }

    private val theaterDebugMenuEnabledSwitch: Toggle =
        root.findViewById(R.id.watch_streaks_theater_debug_menu_enabled_toggle)
    private val resetNewItemIndicator: View =
        root.findViewById(R.id.watch_streaks_debug_reset_new_item_indicator)
    private val queryResponseEnabledSwitch: Toggle =
        root.findViewById(R.id.watch_streaks_debug_query_response_enabled)
    private val queryResponseValueTextInput: TextInput =
        root.findViewById(R.id.watch_streaks_debug_query_response_value)
    /**
     * This input only displays the chosen status name. Clicks on it are handled by the separate
     * touch target, which opens the picker.
     */
    private val queryResponseShareStatusInput: TextInput =
        root.findViewById(R.id.watch_streaks_debug_query_response_share_status_input)
    private val queryResponseShareStatusTouchTarget: View =
        root.findViewById(R.id.watch_streaks_debug_query_response_share_status_touch_target)
    private val queryResponseWasResetSwitch: Toggle =
        root.findViewById(R.id.watch_streaks_debug_query_response_was_reset)

    init {
        theaterDebugMenuEnabledSwitch.setOnCheckChangedListener { _, isChecked ->
            pushEvent(Event.TheaterDebugMenuEnabled(isChecked))
        }
        resetNewItemIndicator.setOnClickListener {
            pushEvent(Event.ResetNewItemIndicatorClicked)
        }
        queryResponseEnabledSwitch.setOnCheckChangedListener { _, isChecked ->
            pushEvent(Event.ViewerMilestoneQueryResponseEnabled(isChecked))
        }
        // This listener also fires when render sets the text in code. render's equality check
        // keeps that echo from setting the text again.
        queryResponseValueTextInput.inputEditText.doAfterTextChanged {
            pushEvent(Event.ViewerMilestoneQueryValueSet(it.toString()))
        }
        queryResponseShareStatusTouchTarget.setOnClickListener {
            val shareStatusEntries = MilestoneShareStatus.values()
            // The display array and the entries array share positions, so the tapped index picks
            // the enum entry directly. For example, tapping the second row selects the entry at
            // index 1.
            val shareStatusList = shareStatusEntries.map { it.name.lowercase() }.toTypedArray()
            AlertDialog.Builder(root.context).setItems(shareStatusList) { _, index ->
                val item = shareStatusEntries[index]
                // The label is updated right away, before any render from the new state.
                updateShareStatusText(shareStatusList[index])
                pushEvent(Event.ViewerMilestoneShareStatusSelected(item))
            }.show()
        }
        queryResponseWasResetSwitch.setOnCheckChangedListener { _, isChecked ->
            pushEvent(Event.ViewerMilestoneQueryWasResetSet(isChecked))
        }
    }

    override fun render(state: WatchStreaksDebugMenuPresenter.State) {
        super.render(state)

        theaterDebugMenuEnabledSwitch.setChecked(state.theaterDebugMenuEnabled)
        queryResponseEnabledSwitch.setChecked(state.fakeViewerMilestoneQueryResponseEnabled)
        // Converting the text to a String allows an equality check against the state value. If the
        // user typed 12 and the state already holds "12", nothing is written, so no new
        // text-changed event is pushed. A null state value against an empty field still passes the
        // check, and the field is set to "".
        if ("${queryResponseValueTextInput.inputText}" != state.fakeViewerMilestoneQueryValue) {
            queryResponseValueTextInput.inputText = state.fakeViewerMilestoneQueryValue ?: ""
        }
        // When the share status is null, the safe calls yield null and the field is cleared.
        updateShareStatusText(state.fakeViewerMilestoneQueryShareStatus?.name?.lowercase())

        queryResponseWasResetSwitch.setChecked(state.fakeViewerMilestoneQueryWasReset)
    }

    private fun updateShareStatusText(text: CharSequence?) {
        queryResponseShareStatusInput.inputText = text
    }
}
