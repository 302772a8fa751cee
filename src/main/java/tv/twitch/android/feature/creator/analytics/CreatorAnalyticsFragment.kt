/*
 * Hosts the creator analytics screen. The injected presenter is registered for lifecycle events on
 * creation and bound to a newly inflated view delegate each time the view is created. The toolbar
 * title and mode are applied again on every resume.
 */
package tv.twitch.android.feature.creator.analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.analytics.databinding.CreatorAnalyticsFragmentBinding

class CreatorAnalyticsFragment : TwitchDaggerFragment() {
    companion object

    @Inject
    lateinit var hasCollapsibleActionBar: HasCollapsibleActionBar

    @Inject
    lateinit var presenter: CreatorAnalyticsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate, before onCreateView runs, means the presenter already follows
        // the fragment's lifecycle when it is attached to a view.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        hasCollapsibleActionBar.enableCollapsibleActionBarTitle()
        val binding = CreatorAnalyticsFragmentBinding.inflate(inflater)
        // The delegate wraps the binding and the presenter is attached to it, and only the
        // delegate's content view is returned to the framework.
        return CreatorAnalyticsViewDelegate(
            binding
        ).apply { presenter.attach(this) }
            .contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.nav_title_creator_analytics)
        setToolbarMode(FragmentToolbarMode.PROFILE_BUTTON_ONLY)
    }
}
