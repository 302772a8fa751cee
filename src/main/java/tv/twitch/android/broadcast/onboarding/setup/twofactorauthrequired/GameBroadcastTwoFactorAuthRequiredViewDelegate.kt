/*
 * Inflates the two-factor-requirement layout without attaching it to the container and looks up
 * its button. Each click on the button becomes an EnableTwoFactorAuthClicked event on the
 * delegate's event stream. The delegate renders nothing from state, because render is empty.
 */
package tv.twitch.android.broadcast.onboarding.setup.twofactorauthrequired

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/*
 * View delegate for game broadcast requirement "Two-factor authentication required"
 */
class GameBroadcastTwoFactorAuthRequiredViewDelegate constructor(
    inflater: LayoutInflater,
    container: ViewGroup?
) : RxViewDelegate<ViewDelegateState, GameBroadcastTwoFactorAuthRequiredViewDelegate.Event>(
    inflater.inflate(
        R.layout.game_broadcast_two_factor_auth_required_fragment,
        container,
        false
    )
) {
    private val enableTwoFactorAuthButton: TextView = findView(R.id.game_broadcast_two_factor_auth_required_button)

    init {
        enableTwoFactorAuthButton.setOnClickListener {
            pushEvent(Event.EnableTwoFactorAuthClicked)
        }
    }

    override fun render(state: ViewDelegateState) {}

    sealed class Event: ViewDelegateEvent {
        /**
         * A single object is enough because the event carries no data, and subscribers pick it out
         * by type.
         */
        object EnableTwoFactorAuthClicked : Event()
    }
}
