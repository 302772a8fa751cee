/*
 * Builds the private callouts view inside the injected activity, with the injected callout
 * animation handed to the view delegate.
 */
package tv.twitch.android.shared.callouts

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class PrivateCalloutsViewFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val privateCalloutsAnimation: PrivateCalloutsAnimation,
) : ViewDelegateFactory<PrivateCalloutsViewDelegate>() {
    /**
     * The second constructor argument is always null here; only the activity and the animation
     * come from injection.
     */
    override fun createViewDelegate() =
        PrivateCalloutsViewDelegate(activity, null, privateCalloutsAnimation)
}
