/*
 * Builds the theatre's follow-and-subscribe button view delegate by handing the injected activity
 * to its create method on each createViewDelegate call.
 */
package tv.twitch.android.shared.subscriptions.button

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class TheatreFollowSubscribeButtonViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<TheatreFollowSubscribeButtonViewDelegate>() {
    override fun createViewDelegate() = TheatreFollowSubscribeButtonViewDelegate.create(activity)
}
