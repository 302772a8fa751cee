/*
 * Builds the view that asks the viewer to confirm a moment claim, from the injected activity,
 * through the delegate's own create function, on each request.
 */
package tv.twitch.android.shared.callouts

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class ConfirmMomentClaimViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ConfirmMomentClaimViewDelegate>() {
    override fun createViewDelegate() =
        ConfirmMomentClaimViewDelegate.createConfirmMomentClaimViewDelegate(activity)
}
