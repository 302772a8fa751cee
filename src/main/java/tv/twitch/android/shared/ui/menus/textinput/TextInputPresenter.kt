/*
 * Links a text input view to its consumers. attach forwards submit and change events from the view
 * delegate into a dispatcher that this presenter owns, and others read them through
 * observeTextEvents. updateText works in the other direction: it wraps text and an optional hint
 * into a State and pushes it so the view can render it.
 */
package tv.twitch.android.shared.ui.menus.textinput

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class TextInputPresenter @Inject constructor() :
    RxPresenter<TextInputPresenter.State, TextInputViewDelegate>() {

    sealed class TextEvent {
        data class TextSubmitted(val text: CharSequence) : TextEvent()
        data class TextChanged(val text: CharSequence) : TextEvent()
    }

    sealed class State : PresenterState, ViewDelegateState {
        abstract val text: CharSequence

        data class TextOnly(override val text: CharSequence) : State()
        data class TextAndHint(override val text: CharSequence, val hint: CharSequence) : State()
    }

    private val textEventDispatcher = EventDispatcher<TextEvent>()

    init {
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: TextInputViewDelegate) {
        super.attach(viewDelegate)
        // Maps view events to TextEvent so consumers never depend on the delegate's own event
        // types.
        viewDelegate.eventObserver().directSubscribe { onViewEvent(it) }
    }

    fun observeTextEvents(): Flowable<TextEvent> {
        return textEventDispatcher.eventObserver()
    }

    /**
     * Only a null hint selects TextOnly: updateText("a") gives TextOnly("a"), while
     * updateText("a", "") still gives TextAndHint("a", "").
     */
    fun updateText(text: CharSequence, hintText: CharSequence? = null) {
        val state = if (hintText == null) {
            State.TextOnly(text)
        } else {
            State.TextAndHint(text, hintText)
        }
        pushState(state)
    }

    private fun onViewEvent(event: TextInputViewDelegate.Event) {
        // Any other delegate event is dropped here and never reaches observers.
        when (event) {
            is TextInputViewDelegate.Event.TextSubmitted -> {
                textEventDispatcher.pushEvent(TextEvent.TextSubmitted(event.text))
            }
            is TextInputViewDelegate.Event.TextChanged -> {
                textEventDispatcher.pushEvent(TextEvent.TextChanged(event.text))
            }
            else -> {
                // Do nothing.
            }
        }
    }
}
