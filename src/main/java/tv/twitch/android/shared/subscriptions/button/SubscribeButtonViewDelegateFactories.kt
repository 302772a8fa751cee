/*
 * Builds subscribe button view delegates on demand from the injected activity, each one using the
 * THEATRE_MODE screen.
 */
package tv.twitch.android.shared.subscriptions.button

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.mvp.viewfactory.viewDelegateFactory
import tv.twitch.android.models.commerce.SubscriptionScreen

class SubscribeButtonViewDelegateFactories @Inject constructor(
    private val activity: FragmentActivity
) {
    val defaultViewDelegateFactory: ViewDelegateFactory<SubscribeButtonViewDelegate> = viewDelegateFactory {
        SubscribeButtonViewDelegate.create(activity, SubscriptionScreen.THEATRE_MODE)
    }
}
