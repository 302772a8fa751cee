/*
 * Hosts a video list whose content comes from the subclass's presenter. onCreate registers the
 * presenter, and onCreateView builds a content list view from the presenter's list config and the
 * subclass's empty-state title, then attaches that view to the presenter. Each resume sets the
 * action bar title from the subclass's request type. The presenter is registered before any view
 * is attached to it, and a new view delegate is attached each time the view is created.
 */
package tv.twitch.android.shared.videos.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

/**
 * A list of videos of one request type: the subclass gives the presenter, the type and the title
 * shown when the list is empty.
 */
abstract class VideoListFragment : TwitchDaggerFragment() {
    protected abstract val presenter: VideoListPresenter

    protected abstract val vodType: VodRequestType

    abstract val noContentConfigTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The empty-state title is read here at each view creation, not once, so it reflects
        // whatever the subclass returns at that moment.
        val viewDelegate = ContentListViewDelegate.createCustom(
            inflater,
            container,
            presenter.getListConfig(),
            NoContentConfig(title = noContentConfigTitle)
        )
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume rather than once at creation.
        setupActionBar()
    }

    /**
     * The page title names the request type's section; a combined type leaves the title empty.
     */
    protected open fun setupActionBar() {
        // This when is used as a value and has no else branch, so every request type must appear
        // in it; a new type fails to compile until it is mapped here. For example, ALL gives null,
        // so setEmptyPageTitle runs instead of setPageTitle.
        val contentType = when (vodType) {
            VodRequestType.HIGHLIGHT -> VideoContentType.HIGHLIGHTS
            VodRequestType.PAST_BROADCAST -> VideoContentType.PAST_BROADCASTS
            VodRequestType.UPLOAD -> VideoContentType.UPLOADS
            VodRequestType.PAST_PREMIERE -> VideoContentType.PAST_PREMIERES
            VodRequestType.PAST_BROADCAST_AND_UPLOAD, VodRequestType.ALL -> null
        }
        if (contentType != null) {
            setPageTitle(contentType.headerResId)
        } else {
            setEmptyPageTitle()
        }
    }
}
