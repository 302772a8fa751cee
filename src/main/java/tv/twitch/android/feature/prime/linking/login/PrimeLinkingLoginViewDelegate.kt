/*
 * Inflates the login layout and turns taps on its two buttons into events for the presenter, with
 * no other UI logic.
 */
package tv.twitch.android.feature.prime.linking.login

import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.prime.linking.databinding.PrimeLinkingLoginLayoutBinding

class PrimeLinkingLoginViewDelegate(
    layoutInflater: LayoutInflater,
    viewBinding: PrimeLinkingLoginLayoutBinding = PrimeLinkingLoginLayoutBinding.inflate(layoutInflater)
) : RxViewDelegate<PrimeLinkingLoginPresenter.State, PrimeLinkingLoginViewDelegate.Event>(viewBinding.root) {

    sealed class Event : ViewDelegateEvent {
        object LoginButtonClicked : Event()
        object CancelButtonClicked : Event()
    }

    init {
        viewBinding.primeLinkingLoginButton.setOnClickListener {
            pushEvent(Event.LoginButtonClicked)
        }

        viewBinding.primeLinkingCancelButton.setOnClickListener {
            pushEvent(Event.CancelButtonClicked)
        }
    }

    /**
     * Render is empty because neither state changes what the layout shows; the presenter uses its
     * state only to decide when to observe auth results.
     */
    override fun render(state: PrimeLinkingLoginPresenter.State) {}
}
