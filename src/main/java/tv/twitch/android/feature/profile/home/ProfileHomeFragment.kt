/*
 * Hosts ProfileHomePresenter in a default content list: the presenter is registered for lifecycle
 * events in onCreate and attached to a newly created list view in onCreateView. The argument
 * getters read the fragment's arguments each time they are accessed, so they have no fields of
 * their own.
 */
package tv.twitch.android.feature.profile.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

/**
 * A channel's home tab. Its module reads the channel, the play arguments and the deep-link flag
 * from the arguments the profile pager gives it.
 */
class ProfileHomeFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: ProfileHomePresenter

    /**
     * Read as a ChannelModel; null when there are no arguments or no such entry.
     */
    val channelInfo: ChannelInfo?
        get() = arguments?.getParcelable<ChannelModel>("channelInfo")

    val videoPlayArguments: VideoPlayArgBundle?
        get() = arguments?.getParcelable("parcelablevideoPlayArgsBundle")

    /**
     * False when the arguments or the flag are missing.
     */
    val fromDeepLink: Boolean
        get() = arguments?.getBoolean("fromDeepLink", false) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists, so the presenter follows the fragment's
        // lifecycle from the start.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ContentListViewDelegate.createDefaultList(inflater, container)
        // A new list view is attached each time the view is created.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }
}
