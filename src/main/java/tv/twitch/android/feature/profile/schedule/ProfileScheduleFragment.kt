/*
 * Hosts ProfileSchedulePresenter in a default content list: the presenter is registered for
 * lifecycle events in onCreate, then attached to a newly created list view in onCreateView.
 */
package tv.twitch.android.feature.profile.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

/**
 * A channel's schedule tab.
 */
class ProfileScheduleFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: ProfileSchedulePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ContentListViewDelegate.createDefaultList(inflater, container)
        // Attaching in onCreateView binds the presenter to each newly created view.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }
}
