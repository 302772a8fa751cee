package tv.twitch.android.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

/**
 * A channel's videos tab: its collections and videos, one row per content type.
 */
class MainVideoListForChannelFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: ChannelVideosContentProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ContentListViewDelegate.createCustom(inflater, container, presenter.getListViewConfig())
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }
}
