/*
 * Shows the stream info editor as a dialog and connects an injected presenter to a view delegate
 * that it builds. The presenter is registered for lifecycle events in onCreate and attached to the
 * delegate in onCreateView, so it already exists when the view is made. The companion's create
 * packs the arguments that the injection module later reads back under the same keys.
 */
package tv.twitch.android.shared.creator.stream.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.channel.ChannelInfo

class StreamInfoFragment : TwitchDaggerDialogFragment() {
    @Inject lateinit var experience: Experience
    @Inject lateinit var streamInfoPresenter: StreamInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(streamInfoPresenter)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        with(super.onCreateDialog(savedInstanceState)) {
            // Phones get the plain slide-up animation; other form factors get the
            // overshoot-anticipate variant.
            window?.attributes?.windowAnimations = if (experience.isPhone()) {
                R.style.SlideUpDialog
            } else {
                R.style.OverShootAnticipateSlideUpDialog
            }
            return this
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return StreamInfoViewDelegate.create(inflater, container).apply {
            streamInfoPresenter.attach(this)
        }.contentView
    }

    companion object {
        fun create(channelInfo: ChannelInfo, medium: String?, shouldDismissDialogOnSave: Boolean, content: String?) = StreamInfoFragment().apply {
            val args = Bundle()
            args.putParcelable("channelInfo", channelInfo)
            args.putBoolean("BooleanShouldDismissDialogOnSave", shouldDismissDialogOnSave)
            // A null medium or content is left out of the bundle, and the module then falls back
            // to an empty string.
            medium?.let {
                args.putString("medium", it)
            }
            content?.let {
                args.putString("content", it)
            }
            arguments = args
        }

        fun buildTag(channelName: String) = "StreamInfoFragment-$channelName"
    }
}
