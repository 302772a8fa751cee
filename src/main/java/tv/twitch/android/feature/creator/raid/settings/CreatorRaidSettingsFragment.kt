/*
 * Shows the raid settings screen by registering the injected presenter for lifecycle events when
 * the fragment is created, then attaching it to a view delegate built around the inflated layout,
 * whose root becomes the fragment's view. The presenter must be registered in onCreate before
 * onCreateView attaches the delegate, and the page title is set again on each resume.
 */
package tv.twitch.android.feature.creator.raid.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.raid.settings.databinding.FragmentRaidSettingsWithOptionsBinding

class CreatorRaidSettingsFragment : TwitchDaggerFragment() {

    companion object
    @Inject lateinit var presenter: CreatorRaidSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View? {
        // Inflated with no parent container, so the layout is not attached here and the fragment
        // framework adds the returned root view.
        val binding = FragmentRaidSettingsWithOptionsBinding.inflate(inflater)
        val viewDelegate = CreatorRaidSettingsViewDelegate(binding)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume rather than once, so the title is reapplied each time this screen comes
        // back to the foreground.
        setPageTitle(R.string.raids)
    }
}
