/*
 * Inflates the phone-verification-required layout through view binding and reports taps on its
 * single button as an event. It has no state to draw, so render does nothing.
 */
package tv.twitch.android.broadcast.onboarding.setup.phoneverificationrequired

import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.broadcast.databinding.GameBroadcastPhoneVerificationRequiredFragmentBinding
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class GameBroadcastPhoneVerificationRequiredViewDelegate constructor(
    inflater: LayoutInflater,
    container: ViewGroup?,
    binding: GameBroadcastPhoneVerificationRequiredFragmentBinding = GameBroadcastPhoneVerificationRequiredFragmentBinding.inflate(inflater, container, false)
) : RxViewDelegate<ViewDelegateState, GameBroadcastPhoneVerificationRequiredViewDelegate.Event>(binding.root) {

    init {
        binding.gameBroadcastPhoneVerificationRequiredButton.setOnClickListener {
            pushEvent(Event.VerifyPhoneNumberClicked)
        }
    }

    /**
     * The screen is static, so state updates are ignored.
     */
    override fun render(state: ViewDelegateState) = Unit

    sealed class Event: ViewDelegateEvent {
        object VerifyPhoneNumberClicked: Event()
    }
}
