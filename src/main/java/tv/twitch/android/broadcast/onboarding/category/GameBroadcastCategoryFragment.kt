/*
 * Hosts the category-picking screen. The injected presenter is registered for lifecycle events in
 * onCreate, then attached to a new view delegate each time the view is built, and the page title
 * is set again on every resume.
 */
package tv.twitch.android.broadcast.onboarding.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

class GameBroadcastCategoryFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: GameBroadcastCategoryPresenter

    /**
     * presenter is lateinit, so it must be injected before this runs or the access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = GameBroadcastCategoryViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.game_broadcast_category_fragment_title)
    }

    companion object
}
