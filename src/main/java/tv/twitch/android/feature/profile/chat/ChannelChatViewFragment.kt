/*
 * Hosts a channel's chat inside a profile page and reports to chatTracker when chat starts loading
 * once the page becomes visible. Dagger injects the presenter, the configuration and the channel;
 * onCreate hooks the presenter into lifecycle events, and onCreateView builds a
 * ChannelChatViewDelegate and attaches it to the presenter. setUserVisibleHint can run before
 * channel or chatTracker is injected, so in that case it sets a flag and onCreateView makes the
 * deferred startChatLoading call. Back presses go to the presenter.
 */
package tv.twitch.android.feature.profile.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.pub.ChatViewConfiguration
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class ChannelChatViewFragment : TwitchDaggerFragment(), BackPressListener {
    @Inject internal lateinit var channelChatPresenter: ChannelChatPresenter
    @Inject internal lateinit var chatViewConfiguration: ChatViewConfiguration
    @Inject internal lateinit var transitionHelper: TransitionHelper
    /**
     * Nullable rather than lateinit so setUserVisibleHint can test for null before injection
     * without throwing.
     */
    @Inject @JvmField var channel: ChannelInfo? = null
    @Inject lateinit var bottomSheetDelegate: BottomSheetBehaviorViewDelegate
    @Inject @JvmField var chatTracker: ChatTracker? = null

    // Set when the fragment becomes visible before its dependencies are injected
    private var trackChatStartLoadInOnCreateView = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // channelChatPresenter is lateinit, so this must run after injection, or reading it
        // throws.
        registerForLifecycleEvents(channelChatPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both values are required to build the view, and a missing one fails fast with
        // IllegalStateException.
        val activity = activity ?: throw IllegalStateException("activity is null")
        val channel = channel ?: throw IllegalStateException("channel is null")

        // Example: the hint arrives as visible before injection, so the flag is true here; loading
        // is reported once and the flag is cleared so a later onCreateView does not report it
        // again.
        if (trackChatStartLoadInOnCreateView) {
            val tracker = chatTracker ?: throw IllegalStateException("chatTracker is null")

            tracker.startChatLoading(channel.id, channel.name)
            trackChatStartLoadInOnCreateView = false
        }

        val viewDelegate = ChannelChatViewDelegate(
            activity,
            inflater,
            container,
            chatViewConfiguration,
            transitionHelper
        )
        // The presenter keeps this delegate; the returned contentView is what the fragment shows.
        channelChatPresenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            val channel = channel
            val chatTracker = chatTracker
            if (channel == null || chatTracker == null) {
                trackChatStartLoadInOnCreateView = true
            } else {
                chatTracker.startChatLoading(channel.id, channel.name)
            }
        } else {
            // Hiding the page before the view is created cancels any deferred load report.
            trackChatStartLoadInOnCreateView = false
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onBackPressed(): Boolean {
        // Returns whatever the presenter reports about handling the back press.
        return channelChatPresenter.onBackPressed()
    }

    override fun supportsMultiWindow(): Boolean {
        return true
    }
}
