/*
 * Shows at most one popup at a time over the container's view group: either a long snackbar with a
 * "next mode" button, or a tooltip. `render` switches between them. Each branch first hides or
 * dismisses the other popup, so the two never show together. The tooltip is built once during
 * construction, attached hidden, and from then on only toggled. A new snackbar is created for
 * every snackbar state, and its reference is kept so the next render can dismiss it. Button clicks
 * are pushed as `NextModeClicked`, and every tooltip event becomes `TooltipDismissed`;
 * `eventObserver` merges both into one stream.
 */
package tv.twitch.android.shared.one.chat.popup

import android.content.res.Configuration
import androidx.appcompat.view.ContextThemeWrapper
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarBase
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarCTA
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.shared.ui.elements.popup.TooltipPosition
import tv.twitch.android.shared.ui.elements.popup.TooltipViewDelegate
import tv.twitch.android.core.resources.R as ResourcesR

class ChatModePopupViewDelegate(
    private val container: ViewDelegateContainer
) : RxViewDelegate<ChatModePopupViewDelegate.State, ChatModePopupViewDelegate.Event>(container.viewGroup) {

    /**
     * Holds the most recently created snackbar. It stays set after being dismissed, so later
     * renders call `dismiss` on it again.
     */
    private var snackbar: SnackbarBase? = null

    /**
     * Created when the delegate is constructed and shared by every render; only its visibility
     * changes afterwards.
     */
    private val tooltip = tooltip()

    override fun render(state: State) {
        when (state) {
            is State.Hidden -> hideAllPopups()
            is State.ChatModeSnackbar -> showChatModeSnackbar(state)
            is State.TryOneChatLaterTooltip -> showTooltip()
        }
    }

    override fun eventObserver(): Flowable<Event> {
        // Every tooltip event, whatever it carries, is reported as `TooltipDismissed`.
        return super.eventObserver().mergeWith(
                tooltip.eventObserver().map { Event.TooltipDismissed }
        )
    }

    private fun hideAllPopups() {
        snackbar?.dismiss()
        tooltip.setVisible(false)
    }

    private fun showTooltip() {
        snackbar?.dismiss()
        tooltip.setVisible(true)
    }

    /**
     * The parameter shadows the `snackbar` field, so the field is reached only through
     * `this.snackbar`.
     */
    private fun showChatModeSnackbar(snackbar: State.ChatModeSnackbar) {
        tooltip.setVisible(false)

        // Dismissing the previous snackbar keeps repeated `ChatModeSnackbar` states from stacking
        // several snackbars.
        this.snackbar?.dismiss()

        val dismissibleDialogButton = DismissibleDialogButton(
                buttonText = StringResource.fromStringId(R.string.one_chat_next_mode).getString(context)
        ) {
            // The mode comes from the state captured when this snackbar was built, so a click
            // reports that mode even if a later state has arrived.
            pushEvent(Event.NextModeClicked(snackbar.currentChatMode))
        }

        this.snackbar = SnackbarBase(
                context = context,
                parentView = container.viewGroup,
                titleText = snackbar.title.getString(context),
                cta = SnackbarCTA.Button(
                        dismissibleDialogButton = dismissibleDialogButton
                ),
                duration = SnackbarDuration.LONG
        )
        this.snackbar?.show()
    }

    private fun tooltip(): TooltipViewDelegate {
        // The tooltip always uses the day variant of the theme, whatever the system night mode is
        val themedContext = ContextThemeWrapper(context, ResourcesR.style.Theme_Twitch).apply {
            applyOverrideConfiguration(Configuration().apply { uiMode = Configuration.UI_MODE_NIGHT_NO })
        }
        return TooltipViewDelegate(themedContext).apply {
            // Hidden before it is attached, so the tooltip does not appear until a
            // `TryOneChatLaterTooltip` state arrives.
            setVisible(false)
            removeFromParentAndAddTo(container.viewGroup)
            // Content and position are fixed here once; later renders of this delegate never
            // change them.
            render(
                    TooltipViewDelegate.State(
                            TooltipPosition.ABOVE,
                            StringResource.fromStringId(R.string.one_chat_ftue_try_later),
                            true
                    )
            )
        }
    }

    sealed class State : ViewDelegateState {
        object Hidden : State()
        data class ChatModeSnackbar(
                val title: StringResource,
                val currentChatMode: LandscapeChatMode
        ) : State()
        object TryOneChatLaterTooltip : State()
    }

    sealed class Event : ViewDelegateEvent {
        data class NextModeClicked(val currentChatMode: LandscapeChatMode) : Event()
        object TooltipDismissed : Event()
    }
}
