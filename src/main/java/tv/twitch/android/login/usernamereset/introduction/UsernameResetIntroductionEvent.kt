/*
 * Events the introduction view emits: open a web link given as a string resource id, start a
 * username change, or log out.
 */
package tv.twitch.android.login.usernamereset.introduction

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class UsernameResetIntroductionEvent : ViewDelegateEvent {
    data class OnWebLinkClicked(val urlResId: Int) : UsernameResetIntroductionEvent()
    object OnChangeUsernameClicked : UsernameResetIntroductionEvent()
    object OnLogoutClicked : UsernameResetIntroductionEvent()
}
