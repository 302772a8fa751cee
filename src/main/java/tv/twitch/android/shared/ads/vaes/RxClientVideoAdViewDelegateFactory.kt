/*
 * Creates the client video ad view delegate that draws into the ad player frame it is given.
 */
package tv.twitch.android.shared.ads.vaes

import android.view.ViewGroup
import javax.inject.Inject

class RxClientVideoAdViewDelegateFactory @Inject constructor() {

    fun createViewDelegate(
        adPlayerFrame: ViewGroup
    ) = ClientVideoAdPresenterViewDelegate(
        adPlayerFrame = adPlayerFrame
    )
}
