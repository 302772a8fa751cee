/*
 * Hosts the channel notification list. The presenter is registered for lifecycle events in
 * onCreate, and onCreateView builds a generic content list that the presenter fills.
 */
package tv.twitch.android.settings.notifications.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

/**
 * The settings screen that lists the followed channels with a notification switch each.
 */
class ChannelNotificationSettingsFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: ChannelNotificationSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A rows layout with a null custom divider argument; the presenter supplies the adapter
        // and the paging listener on attach.
        val viewDelegate = ContentListViewDelegate.createCustom(
            inflater,
            container,
            ListViewDelegateConfig.rowsWithCustomDivider(null)
        )
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }
}
