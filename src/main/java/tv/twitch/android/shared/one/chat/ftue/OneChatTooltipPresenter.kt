/*
 * Turns a one chat first-run step and the chat's horizontal side into a tooltip description and
 * renders it. Callers push a State through bindTooltip. The init subscription pairs the latest
 * state with the attached view delegate and drops repeated pairs. It maps each new pair to a
 * TooltipViewDelegate.State and renders only when that mapping is non-null.
 */
package tv.twitch.android.shared.one.chat.ftue

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.chat.OneChatFtueStep
import tv.twitch.android.models.chat.OneChatFtueStep.ChatModeExplanation
import tv.twitch.android.models.chat.OneChatFtueStep.DragAndDropDuring
import tv.twitch.android.models.chat.OneChatFtueStep.DragAndDropPrompt
import tv.twitch.android.models.chat.OneChatFtueStep.FtueComplete
import tv.twitch.android.models.chat.OneChatFtueStep.NotStarted
import tv.twitch.android.models.chat.OneChatFtueStep.TapToCloseChat
import tv.twitch.android.models.chat.OneChatFtueStep.TapToExpandChat
import tv.twitch.android.models.chat.OneChatHorizontalPosition
import tv.twitch.android.models.chat.OneChatHorizontalPosition.Left
import tv.twitch.android.models.chat.OneChatHorizontalPosition.Right
import tv.twitch.android.shared.ui.elements.popup.TooltipPosition
import tv.twitch.android.shared.ui.elements.popup.TooltipViewDelegate

class OneChatTooltipPresenter @Inject constructor() :
    RxPresenter<OneChatTooltipPresenter.State, TooltipViewDelegate>() {

    /**
     * equals and hashCode compare both fields so that distinctUntilChanged in init can recognise a
     * repeated bind. Identity equality would re-render on every push.
     */
    class State(
        val step: OneChatFtueStep,
        val horizontalPosition: OneChatHorizontalPosition
    ) : PresenterState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            if (step != other.step) return false
            return horizontalPosition == other.horizontalPosition
        }

        override fun hashCode(): Int {
            var result = step.hashCode()
            result = 31 * result + horizontalPosition.hashCode()
            return result
        }


        override fun toString(): String {
            return "State(step=$step, horizontalPosition=$horizontalPosition)"
        }
    }

    init {
        // Emits whenever either the view delegate or the state changes, so attaching a new view
        // re-renders the current step even if the state is unchanged.
        viewAndStateObserver()
            .distinctUntilChanged()
            .directSubscribe { (viewDelegate, state) ->
                getTooltipState(state.step, state.horizontalPosition)?.let { viewDelegate.render(it) }
            }
    }

    fun bindTooltip(step: OneChatFtueStep, horizontalPosition: OneChatHorizontalPosition) {
        pushState(State(step, horizontalPosition))
    }

    /**
     * The when is used as an expression, so it must cover every step. A new OneChatFtueStep needs
     * a branch here before this compiles.
     */
    private fun getTooltipState(step: OneChatFtueStep, position: OneChatHorizontalPosition): TooltipViewDelegate.State? {
        return when (step) {
            NotStarted -> null
            TapToExpandChat -> {
                // Horizontal position matters only for this step: the tooltip goes on the side
                // away from the chat. For example, a chat docked Left gives TooltipPosition.RIGHT.
                val tooltipPosition = when (position) {
                    Left -> TooltipPosition.RIGHT
                    Right -> TooltipPosition.LEFT
                }
                val text = StringResource.fromStringId(R.string.one_chat_ftue_tap_to_expand_chat)
                TooltipViewDelegate.State(tooltipPosition, text, true)
            }
            TapToCloseChat -> {
                TooltipViewDelegate.State(
                    TooltipPosition.ABOVE,
                    StringResource.fromStringId(R.string.one_chat_ftue_tap_to_close_chat),
                    true
                )
            }
            DragAndDropPrompt -> {
                TooltipViewDelegate.State(
                    TooltipPosition.ABOVE,
                    StringResource.fromStringId(R.string.one_chat_ftue_drag_and_drop_prompt),
                    true
                )
            }
            // This is the only step built with no tooltip position and with false as the third
            // argument.
            DragAndDropDuring -> {
                TooltipViewDelegate.State(
                    null,
                    StringResource.fromStringId(R.string.one_chat_ftue_drag_and_drop_during),
                    false
                )
            }
            FtueComplete -> {
                null
            }
            // This is the only step that passes a fourth string, the customise call-to-action
            // text.
            ChatModeExplanation -> {
                TooltipViewDelegate.State(
                    TooltipPosition.ABOVE,
                    StringResource.fromStringId(R.string.one_chat_ftue_chat_mode_explanation),
                    true,
                    StringResource.fromStringId(R.string.one_chat_ftue_chat_mode_explanation_customize_cta)
                )
            }

        }
    }
}
