package tv.twitch.android.feature.creator.analytics.allstreamsummarieslist

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Opens the list of all the creator's stream summaries, or returns to it when it is already open.
 */
class CreatorAnalyticsAllStreamSummariesListEntryRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter
) {
    fun goToAllStreamSummariesList() {
        fragmentRouter.addOrReturnToFragment(
            activity,
            CreatorAnalyticsAllStreamSummariesListFragment(),
            "CreatorAnalyticsAllStreamSummariesListFragment",
            null
        )
    }
}
