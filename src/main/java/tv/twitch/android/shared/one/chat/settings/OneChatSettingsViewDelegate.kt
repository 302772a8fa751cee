/*
 * Binds the one-chat settings checkboxes to vertical and horizontal position values. A click on a
 * box pushes a position event through the RxViewDelegate, and render marks a box selected only
 * when its key matches the State. The two maps are the only link between enum values and views.
 * They are used both to wire listeners in init and to update selection in render. The click
 * listeners only push events, so the shown selection follows whatever State is rendered next.
 */
package tv.twitch.android.shared.one.chat.settings

import android.content.Context
import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.chat.OneChatHorizontalPosition
import tv.twitch.android.models.chat.OneChatVerticalPresetPosition
import tv.twitch.android.shared.one.chat.databinding.OneChatSettingsBinding
import tv.twitch.android.shared.ui.elements.bottomsheet.LabeledCheckBox

class OneChatSettingsViewDelegate(
    context: Context,
    binding: OneChatSettingsBinding = OneChatSettingsBinding.inflate(LayoutInflater.from(context), null, false)
) : RxViewDelegate<OneChatSettingsViewDelegate.State, OneChatSettingsViewDelegate.Event>(binding.root) {
    private val verticalPositionCheckboxes: Map<OneChatVerticalPresetPosition, LabeledCheckBox> = mapOf(
        OneChatVerticalPresetPosition.Top to binding.oneChatVerticalTop,
        OneChatVerticalPresetPosition.Center to binding.oneChatVerticalMiddle,
        OneChatVerticalPresetPosition.Bottom to binding.oneChatVerticalBottom
    )

    private val horizontalPositionCheckboxes: Map<OneChatHorizontalPosition, LabeledCheckBox> = mapOf(
        OneChatHorizontalPosition.Left to binding.oneChatHorizontalLeft,
        OneChatHorizontalPosition.Right to binding.oneChatHorizontalRight
    )

    init {
        // Each enum value is looked up with ?., so a value with no mapped checkbox gets no
        // listener and is skipped.
        OneChatVerticalPresetPosition.values().forEach { position ->
            verticalPositionCheckboxes[position]?.setOnClickListener { pushEvent(Event.VerticalPositionSelected(position)) }
        }
        OneChatHorizontalPosition.values().forEach { position ->
            horizontalPositionCheckboxes[position]?.setOnClickListener { pushEvent(Event.HorizontalPositionSelected(position)) }
        }
    }

    /**
     * A box is selected only when its key equals the state's value. A null verticalPosition
     * matches no key, so all three vertical boxes end up unselected.
     */
    override fun render(state: State) = with(state) {
        verticalPositionCheckboxes.forEach { (position, box) ->
            box.setSelected(state.verticalPosition == position)
        }
        horizontalPositionCheckboxes.forEach { (position, box) ->
            box.setSelected(state.horizontalPosition == position)
        }

        Unit
    }

    /**
     * verticalPosition is nullable, meaning no vertical preset is chosen. horizontalPosition is
     * non-null.
     */
    data class State(val horizontalPosition: OneChatHorizontalPosition, val verticalPosition: OneChatVerticalPresetPosition?) :
        ViewDelegateState

    sealed class Event : ViewDelegateEvent {
        data class VerticalPositionSelected(val preset: OneChatVerticalPresetPosition) : Event()
        data class HorizontalPositionSelected(val position: OneChatHorizontalPosition) : Event()
    }
}
