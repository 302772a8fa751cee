/*
 * Hosts the profile about tab: it ties the presenter to the fragment lifecycle and builds the card
 * list view that the presenter fills.
 */
package tv.twitch.android.feature.profile.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class ProfileInfoFragment : TwitchDaggerFragment() {
    @Inject lateinit var presenter: ProfileInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, so the presenter is registered for lifecycle callbacks before
        // onCreateView attaches its view delegate.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val config = ListViewDelegateConfig
            .cardsInListOnly(inflater.context)
        val viewDelegate = ContentListViewDelegate.createCustom(
            inflater,
            container,
            config,
            NoContentConfig.createDefaultConfig(inflater.context)
        )
        // The list gets the profile_info_recycler id before the presenter takes over the delegate.
        viewDelegate.setGridViewId(R.id.profile_info_recycler)
        // Attaching sets the adapter, the empty-state config and possibly the progress spinner.
        // The delegate's contentView becomes the fragment's root view.
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }
}
