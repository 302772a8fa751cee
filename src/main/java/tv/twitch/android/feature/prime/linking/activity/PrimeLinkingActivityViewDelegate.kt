/*
 * Inflates the Prime linking activity layout and turns taps on its dismiss button into
 * DismissButtonClicked events for the presenter. It keeps no state to draw, so render does
 * nothing.
 */
package tv.twitch.android.feature.prime.linking.activity

import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.prime.linking.databinding.ActivityPrimeLinkingBinding

class PrimeLinkingActivityViewDelegate(
    layoutInflater: LayoutInflater,
    viewBinding: ActivityPrimeLinkingBinding = ActivityPrimeLinkingBinding.inflate(layoutInflater)
) : RxViewDelegate<ViewDelegateState, PrimeLinkingActivityViewDelegate.Event>(
    viewBinding.root
) {
    sealed class Event : ViewDelegateEvent {
        object DismissButtonClicked : Event()
    }

    init {
        // Every click pushes one event; nothing here drops repeated taps.
        viewBinding.dismissButton.setOnClickListener {
            pushEvent(Event.DismissButtonClicked)
        }
    }

    override fun render(state: ViewDelegateState) {
    }
}
