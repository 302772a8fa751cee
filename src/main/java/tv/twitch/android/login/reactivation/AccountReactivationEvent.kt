package tv.twitch.android.login.reactivation

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class AccountReactivationEvent : ViewDelegateEvent {
    /** The reactivate button was tapped. */
    object ButtonClicked : AccountReactivationEvent()
}
