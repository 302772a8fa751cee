/*
 * Hosts the hosting-priority settings screen around an injected presenter. In onCreate the
 * presenter is registered for the fragment's lifecycle events, and in onCreateView the inflated
 * layout is wrapped in a view delegate and attached to it. The page title is set again on every
 * resume.
 */
package tv.twitch.android.feature.channelprefs.autohost.priority

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.channelprefs.R

class AutohostPriorityFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: AutohostPriorityPresenter

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before any view exists, so the presenter follows the fragment
        // lifecycle from creation onward.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_autohost_priority, container, false)

        val viewDelegate = AutohostPriorityViewDelegate(view)
        // A fresh view delegate is attached each time the view is recreated, so the presenter
        // always renders into the current layout.
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()

        setPageTitle(StringsR.string.hosting_priority_title)
    }
}
