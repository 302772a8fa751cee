/*
 * Displays a single highlight pill from a State holding an icon resource, text and an expandable
 * flag. When an expandable pill is tapped, it emits PillClicked through the Rx event stream.
 */
package tv.twitch.android.shared.one.chat.highlights

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.one.chat.databinding.OneChatHighlightPillBinding

/**
 * The binding is inflated from the given context unless one is passed in, and its root becomes the
 * delegate's view.
 */
class OneChatHighlightPillViewDelegate(
    context: Context,
    private val binding: OneChatHighlightPillBinding = OneChatHighlightPillBinding.inflate(LayoutInflater.from(context))
) : RxViewDelegate<OneChatHighlightPillViewDelegate.State, OneChatHighlightPillViewDelegate.Event>(binding.root) {
    data class State(
        @DrawableRes val highlightIcon: Int,
        val highlightText: CharSequence,
        val isExpandable: Boolean
    ) : ViewDelegateState

    sealed class Event : ViewDelegateEvent {
        object PillClicked : Event()
    }

    override fun render(state: State) {
        // The listener is set only for expandable states and cleared otherwise,
        // so only expandable states push PillClicked.
        if (state.isExpandable) {
            binding.root.setOnClickListener { pushEvent(Event.PillClicked) }
        } else {
            binding.root.setOnClickListener(null)
        }
        // Icon and text are set on every render, so each new State fully replaces the previous
        // pill contents.
        binding.newEventPillIcon.setImageResource(state.highlightIcon)
        binding.newEventPillText.setText(state.highlightText)
    }
}
