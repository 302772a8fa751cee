/*
 * Bundles a menu delegate and a presenter state into one value, with data class equality.
 */
package tv.twitch.android.core.mvp.presenter

import tv.twitch.android.core.mvp.viewdelegate.RxMenuDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

data class MenuAndState<S : PresenterState, VDS : ViewDelegateState, VDE : ViewDelegateEvent, MD : RxMenuDelegate<VDS, VDE>>(
    val menu: MD,
    val state: S
)
