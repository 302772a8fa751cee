/*
 * Inflates the latency injection settings layout and turns the user's input into events for the
 * presenter. Both the switch and the save button push events that carry the switch state and the
 * raw duration text. After pushing the save event, the view closes the sheet through the dismiss
 * delegate. render applies a SettingsState by setting the switch and the duration text, then shows
 * either the editable duration field or the disabled-duration label.
 */
package tv.twitch.android.shared.latency.injection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class LatencyInjectionSettingsViewDelegate(inflater: LayoutInflater, container: ViewGroup?, private val dismissListener: DialogDismissDelegate) : RxViewDelegate<LatencyInjectionSettingsPresenter.State, LatencyInjectionSettingsViewDelegate.Event>(inflater.inflate(R.layout.latency_injection_settings_fragment, container, false)) {
    private val enableSwitch = findView<SwitchCompat>(R.id.enable_latency_injection_settings_switch)
    private val durationEditText = findView<EditText>(R.id.duration)
    private val disabledDuration = findView<TextView>(R.id.disabled_duration)
    private val saveButton = findView<Button>(R.id.save_button)

    init {
        // The current duration text goes with every toggle. This listener is attached in init, so
        // when updateSettingsState sets isChecked to a different value, it also fires and pushes
        // an EnableSwitchToggled event.
        enableSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.EnableSwitchToggled(isChecked, durationEditText.text.toString()))
        }
        saveButton.setOnClickListener {
            saveSettings()
        }
    }

    override fun render(state: LatencyInjectionSettingsPresenter.State) {
        when (state) {
            is LatencyInjectionSettingsPresenter.State.SettingsState -> updateSettingsState(state)
        }
    }

    private fun updateSettingsState(state: LatencyInjectionSettingsPresenter.State.SettingsState) {
        enableSwitch.isChecked = state.isEnabled
        // EDITABLE keeps the field's buffer editable, so the user can change the value that render
        // supplies.
        durationEditText.setText(state.duration, TextView.BufferType.EDITABLE)
        setEnabledState(state.isEnabled)
    }

    private fun setEnabledState(enabled: Boolean) {
        enableSwitch.isChecked = enabled
        // Only one of the two duration views is visible. When enabled is true, the edit field
        // shows and the label hides, and the reverse when it is false.
        durationEditText.visibilityForBoolean(enabled)
        disabledDuration.visibilityForBoolean(!enabled)
    }

    /**
     * The save event is pushed before the sheet is dismissed. The duration is sent as the raw
     * text, with no parsing or validation here.
     */
    private fun saveSettings() {
        pushEvent(Event.SaveSettings(enableSwitch.isChecked, durationEditText.text.toString()))
        dismissListener.dismiss()
    }

    sealed class Event : ViewDelegateEvent {
        data class SaveSettings(val isEnabled: Boolean, val duration: String) : Event()
        data class EnableSwitchToggled(val isEnabled: Boolean, val duration: String) : Event()
    }
}
