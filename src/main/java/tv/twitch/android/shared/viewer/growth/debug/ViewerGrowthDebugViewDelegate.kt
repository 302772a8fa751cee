/*
 * Builds the debug menu view with a switch, a text input and a reset button. Each user action
 * becomes an Event pushed to subscribers. render copies the presenter's State back onto the same
 * widgets, so the delegate reports input and displays state but holds none of its own.
 */
package tv.twitch.android.shared.viewer.growth.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.doAfterTextChanged
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.primitives.input.TextInput

class ViewerGrowthDebugViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<ViewerGrowthDebugPresenter.State, ViewerGrowthDebugViewDelegate.Event>(context, root) {

    // Required layout referenced IDs
    private val mdfDebugSwitch = findView<SwitchCompat>(R.id.mdf_switch)
    private val mdfVariantOverride = findView<TextInput>(R.id.mdf_override_input)
    private val mdfResetButtonVariantOverride = findView<Button>(R.id.mdf_override_reset_button)

    /**
     * The context comes from the inflater, so callers pass only an inflater and an optional
     * parent; a null group inflates without the parent's layout params.
     */
    constructor(layoutInflater: LayoutInflater, group: ViewGroup?) : this(
        layoutInflater.context,
        // With attachToRoot false, inflate returns the inflated view, not the parent, and the view
        // is returned unattached; the caller adds it to its container.
        layoutInflater.inflate(R.layout.viewer_growth_debug_menu, group, false)
    )

    init {
        // Any change of checked state fires this listener, including a render that flips
        // isChecked, and each one sends the new value out as an event.
        mdfDebugSwitch.setOnCheckedChangeListener { _, isChecked ->
            pushEvent(Event.MDFDebugMenuEnabled(isChecked))
        }

        // Runs after every edit, so each keystroke sends the full current text rather than a diff.
        mdfVariantOverride.inputEditText.doAfterTextChanged {
            pushEvent(Event.MDFVariantOverrideChanged(it.toString()))
        }

        mdfResetButtonVariantOverride.run {
            // Only the look is set here; the button's text and size come from the layout.
            variant = Button.Variant.SECONDARY
            setOnClickListener {
                pushEvent(Event.MDFVariantResetClicked)
            }
        }
    }

    /**
     * The presenter's State is the source of truth: the switch and the input are overwritten with
     * whatever the state holds.
     */
    override fun render(state: ViewerGrowthDebugPresenter.State) {
        mdfDebugSwitch.isChecked = state.isMDFDebugEnabled
        mdfVariantOverride.inputText = state.mdfVariantOverride
    }

    /**
     * Sealed, so a presenter handling these with `when` must cover all three cases.
     */
    sealed class Event : ViewDelegateEvent {
        data class MDFDebugMenuEnabled(val isEnabled: Boolean) : Event()
        object MDFVariantResetClicked : Event()
        data class MDFVariantOverrideChanged(val updatedVariantOverrideStr: String) : Event()
    }
}
