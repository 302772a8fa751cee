/*
 * Hosts the subscription list in a default content list view, with an injected presenter doing the
 * work. The presenter is registered for lifecycle events in onCreate, attached to a new view
 * delegate in each onCreateView, and the page title is set again on every resume.
 */
package tv.twitch.android.shared.subscriptions.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

/**
 * The settings screen that lists the user's subscriptions.
 */
class SubscriptionListFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: SubscriptionListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ContentListViewDelegate.createDefaultList(inflater, container)
        // Each recreated view gets a new delegate attached to the same presenter.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(getString(R.string.subscriptions))
    }
}
