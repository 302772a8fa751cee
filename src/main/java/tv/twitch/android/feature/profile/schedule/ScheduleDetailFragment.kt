/*
 * Hosts the schedule detail screen. The injected presenter is registered for lifecycle events when
 * the fragment is created. Each view creation builds a new view delegate, attaches it to the
 * presenter and returns its content view.
 */
package tv.twitch.android.feature.profile.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerFragment

class ScheduleDetailFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: ScheduleDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once per fragment instance, while onCreateView, and the attach call in it,
        // runs again each time the view is recreated.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ScheduleDetailViewDelegate(inflater.context, container)
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    companion object
}
