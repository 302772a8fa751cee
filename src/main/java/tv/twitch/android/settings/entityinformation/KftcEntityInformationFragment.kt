/*
 * Hosts the entity information screen. The injected presenter is registered for lifecycle events
 * on creation, and each view delegate, built from the inflater's context, is attached to it.
 */
package tv.twitch.android.settings.entityinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment

/**
 * The settings screen that shows the business's entity information and its legal disclaimer.
 */
class KftcEntityInformationFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: KftcEntityInformationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = KftcEntityInformationViewDelegate(inflater.context, container)
        // Attached before the view is returned, so the presenter holds the view the fragment
        // shows.
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }
}
