/*
 * Hosts the channel settings screen by injecting the presenter, tying it to the fragment
 * lifecycle, inflating the menu layout into a view delegate and attaching that delegate so the
 * presenter can render into it and receive its clicks.
 */
package tv.twitch.android.feature.channelprefs.channelsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.core.strings.R as StringsR

class ChannelSettingsFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: ChannelSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_channel_settings_main, container, false)
        val viewDelegate = ChannelSettingsViewDelegate(view)
        // Each time the view is recreated, a new delegate is built and attached, so the presenter
        // subscribes to the clicks of the current rows.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(StringsR.string.channel_settings_title)
    }

    companion object
}
