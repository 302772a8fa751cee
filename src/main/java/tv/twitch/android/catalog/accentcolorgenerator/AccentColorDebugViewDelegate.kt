/*
 * Binds the accent color debug layout. A click on the update button sends the three channel fields
 * as raw strings in an InputColorChanged event. Render writes a State back into the same fields
 * and into six swatches that show each color as text and as background. Parsing is left to the
 * presenter, so this class does no validation.
 */
package tv.twitch.android.catalog.accentcolorgenerator

import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.catalog.databinding.AccentColorDebugViewBinding

class AccentColorDebugViewDelegate(private val viewBinding: AccentColorDebugViewBinding) :
    RxViewDelegate<AccentColorDebugPresenter.State, AccentColorDebugViewDelegate.Event>(viewBinding.root) {
    /**
     * Inflates the binding and, when a container is given, adds its root to it before the primary
     * constructor wraps it.
     */
    constructor(layoutInflater: LayoutInflater, container: ViewGroup?) : this(
        AccentColorDebugViewBinding.inflate(layoutInflater).also { container?.addView(it.root) }
    )

    init {
        setupUpdateClick()
    }

    sealed class Event : ViewDelegateEvent {
        data class InputColorChanged(
            val r: String,
            val g: String,
            val b: String
        ) : Event()
    }

    private fun setupUpdateClick() {
        // The fields are read only at click time, so edits are not sent until the button is
        // pressed.
        viewBinding.updateButton.setOnClickListener {
            pushEvent(
                Event.InputColorChanged(
                    viewBinding.rValue.inputText.toString(),
                    viewBinding.gValue.inputText.toString(),
                    viewBinding.bValue.inputText.toString()
                )
            )
        }
    }

    override fun render(state: AccentColorDebugPresenter.State) {
        // Every render overwrites whatever the user typed with the parsed channel values.
        viewBinding.rValue.inputText = state.inputRValue.toString()
        viewBinding.gValue.inputText = state.inputGValue.toString()
        viewBinding.bValue.inputText = state.inputBValue.toString()

        viewBinding.inputColor.text = state.inputColorText
        viewBinding.accentColor0.text = state.color0Text
        viewBinding.accentColor1.text = state.color1Text
        viewBinding.accentColor2.text = state.color2Text
        viewBinding.accentColor3.text = state.color3Text
        viewBinding.accentColor4.text = state.color4Text

        viewBinding.inputColor.setBackgroundColor(state.inputColor)
        viewBinding.accentColor0.setBackgroundColor(state.accentColors.color0)
        viewBinding.accentColor1.setBackgroundColor(state.accentColors.color1)
        viewBinding.accentColor2.setBackgroundColor(state.accentColors.color2)
        viewBinding.accentColor3.setBackgroundColor(state.accentColors.color3)
        viewBinding.accentColor4.setBackgroundColor(state.accentColors.color4)
    }
}
