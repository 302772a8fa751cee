/*
 * Wraps the ad player frame in an RxViewDelegate; rendering any state leaves the view unchanged.
 */
package tv.twitch.android.shared.ads.vaes

import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class ClientVideoAdPresenterViewDelegate (
    val adPlayerFrame: ViewGroup,
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(adPlayerFrame) {

    override fun render(state: ViewDelegateState) {

    }
}
