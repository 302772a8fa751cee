/*
 * Chooses a clips feed tracker by the runtime class of the injected fragment. Both trackers come
 * through `Provider`s, so only the one that is picked gets created, and only when `create` is
 * called.
 */
package tv.twitch.android.app.consumer.dagger.factory

import androidx.fragment.app.Fragment
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.feature.category.GameClipsFeedListTracker
import tv.twitch.android.feature.profile.ProfileClipsFeedListFragment
import tv.twitch.android.feature.profile.ProfileClipsFeedListTracker
import tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist.ExploreClipsListFragment
import tv.twitch.android.shared.clips.list.ClipsFeedListTracker

class ClipsFeedListTrackerFactory @Inject constructor(
    private val fragment: Fragment,
    private val gamesTrackerProvider: Provider<GameClipsFeedListTracker>,
    private val profileTrackerProvider: Provider<ProfileClipsFeedListTracker>,
) {
    /**
     * An unsupported fragment fails here at `create` time with `IllegalArgumentException`, not
     * when the factory itself is injected.
     */
    fun create(): ClipsFeedListTracker = when (fragment) {
        is ExploreClipsListFragment -> gamesTrackerProvider.get()
        is ProfileClipsFeedListFragment -> profileTrackerProvider.get()
        else -> throw IllegalArgumentException(
            "Fragment $fragment does not support injecting ClipsFeedListTracker"
        )
    }
}
