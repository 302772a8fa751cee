/*
 * Hosts the channel preferences menu screen and hands all of its logic to an injected presenter.
 * The presenter is registered for lifecycle events in onCreate, and each new view is inflated,
 * wrapped in a view delegate and attached to that same presenter in onCreateView. The page title
 * is set in onResume.
 */
package tv.twitch.android.feature.channelprefs.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R as CoreR
import tv.twitch.android.feature.channelprefs.R

class ChannelPreferencesMainFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: ChannelPreferencesMainPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once per fragment instance, while onCreateView below can run several times.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ChannelPreferencesMainViewDelegate(
                inflater.inflate(R.layout.fragment_channel_prefs_main, container, false))

        // A fresh view delegate is attached each time the view is recreated, so the presenter
        // always drives the current views.
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume, so it comes back after returning from a settings
        // screen.
        setPageTitle(CoreR.string.channel_preferences_title)
    }

    companion object

}
