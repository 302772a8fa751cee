/*
 * Shows a full-page grid of esports content for one shelf type, titled according to that type and
 * an optional game name. The injected presenter is registered for lifecycle events in onCreate and
 * receives its view delegate in onCreateView, so injection must be complete by then. The title and
 * back-button toolbar are applied on each resume, and the toolbar is reset on pause.
 */
package tv.twitch.android.feature.esports.contentlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.feature.esports.dagger.GAME_NAME
import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.verticals.pub.ShelfType
import tv.twitch.android.util.Optional
import tv.twitch.android.core.strings.R as StringsR

class EsportsContentListFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: EsportsContentListPresenter

    @Inject
    @Named(GAME_NAME)
    internal lateinit var optionalGameName: Optional<String>

    @Inject
    lateinit var shelfType: ShelfType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering before any view exists lets the presenter follow the fragment's lifecycle
        // from creation.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ContentListViewDelegate.createDefaultList(inflater, container)
        viewDelegate.setGridViewId(R.id.esports_content_list_gridview)

        presenter.attachViewDelegate(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume because onPause puts the toolbar back to its default mode.
        setPageTitle(getPageTitle())
        setToolbarMode(FragmentToolbarMode.BACK_BUTTON_ONLY)
    }

    override fun onPause() {
        setToolbarMode(FragmentToolbarMode.DEFAULT)
        super.onPause()
    }

    companion object

    /**
     * Each supported shelf type uses a game-specific title when a game name is present and a
     * generic top title otherwise. For example, Replays with an empty Optional gives the top
     * replays string. Any other shelf type throws, so the fragment only works for Replays, Streams
     * or Profiles.
     */
    private fun getPageTitle(): String {
        val context = requireContext()
        return when (shelfType) {
            ShelfType.Replays -> {
                optionalGameName.get()?.let { context.getString(StringsR.string.esports_game_top_replays_title, it) }
                    ?: context.getString(StringsR.string.esports_top_replays_title)
            }
            ShelfType.Streams -> {
                optionalGameName.get()?.let { context.getString(StringsR.string.esports_game_live_matches_title, it) }
                    ?: context.getString(StringsR.string.esports_top_live_matches_title)
            }
            ShelfType.Profiles -> {
                optionalGameName.get()?.let { context.getString(StringsR.string.esports_game_pros_live_now, it) }
                    ?: context.getString(StringsR.string.esports_top_pros_live_now)
            }
            else -> {
                throw IllegalStateException("EsportsContentListFragment does not support this shelfType")
            }
        }
    }
}
