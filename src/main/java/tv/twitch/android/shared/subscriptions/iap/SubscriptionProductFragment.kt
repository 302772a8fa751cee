/*
 * Hosts the subscription product screen as a regular fragment: onCreate registers the presenter
 * for lifecycle events and binds it to the injected channel, onCreateView builds the view delegate
 * from the injected config and attaches it to the presenter, and onResume titles the page with the
 * channel name. Unlike the dialog variant it reacts to no page events and does no session
 * tracking.
 */
package tv.twitch.android.shared.subscriptions.iap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class SubscriptionProductFragment : TwitchDaggerFragment() {
    @Inject
    @field:Named
    lateinit var channelDisplayName: String

    @Inject
    @field:Named
    @JvmField
    var channelId: Int = 0

    @Inject
    lateinit var experience: Experience

    @Inject
    lateinit var presenter: SubscriptionProductPresenter

    @Inject
    lateinit var transitionHelper: TransitionHelper

    @Inject
    lateinit var urlSpanHelper: ISpanHelper

    @Inject
    lateinit var viewDelegateConfig: SubscriptionProductViewDelegate.Config

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before bind here, the reverse of the dialog fragment's order.
        registerForLifecycleEvents(presenter)
        presenter.bind(channelId, channelDisplayName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No view is created while the fragment has no activity.
        return activity?.let { activity ->
            SubscriptionProductViewDelegate.createSubscriptionProductViewDelegate(
                activity,
                container,
                viewDelegateConfig,
                urlSpanHelper,
                transitionHelper
            ).also { viewDelegate ->
                presenter.attach(viewDelegate)
            }.contentView
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on each resume so the title is restored when returning to this page.
        setPageTitle(channelDisplayName)
    }

    companion object {
        /**
         * Same keys as the dialog's create, without a dialog config.
         */
        fun createArgs(channelId: Int, channelDisplayName: String, screen: SubscriptionScreen): Bundle {
            return Bundle().apply {
                putInt("channelId", channelId)
                putString("channelName", channelDisplayName)
                putParcelable("subscriptionScreen", screen)
            }
        }
    }
}
