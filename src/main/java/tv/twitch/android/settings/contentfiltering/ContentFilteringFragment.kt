/*
 * Hosts the content filtering settings screen and gives the base fragment an injected presenter.
 */
package tv.twitch.android.settings.contentfiltering

import android.os.Bundle
import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class ContentFilteringFragment : BaseSettingsFragment() {

    @Inject
    lateinit var presenter: ContentFilteringPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers that same presenter for the fragment's lifecycle events once super.onCreate
        // has run.
        registerForLifecycleEvents(presenter)
    }

    override fun createPresenter(): BaseSettingsPresenter = presenter
}
