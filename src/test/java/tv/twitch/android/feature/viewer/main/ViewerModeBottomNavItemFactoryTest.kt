/*
 * Checks the order of bottom navigation tabs that ViewerModeBottomNavItemFactory builds for a
 * viewer, using a small Feed implementation of DiscoveryFeedExperiment and a real
 * TwitchAccountManager. Only each item's destination is compared, so icons, labels and other item
 * data go unchecked. The logged-out cases run first; a user and an auth token are then written
 * into the same account manager before the last check, so the order of the assertions matters.
 */
package tv.twitch.android.feature.viewer.main

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationDestination.BROWSE
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationDestination.DISCOVER
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationDestination.DISCOVERY_FEED
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationDestination.FOLLOWING
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationDestination.SEARCH

@RunWith(RobolectricTestRunner::class)
class ViewerModeBottomNavItemFactoryTest {
    /**
     * Only isFeedTabEnabled and isFeedTabDefault vary between cases; every other member returns a
     * fixed empty, false or zero value.
     */
    private class Feed(private val enabled: Boolean, private val default: Boolean) : DiscoveryFeedExperiment {
        override fun isFeedTabEnabled() = enabled
        override fun isFeedTabDefault() = default
        override val activeFeedTypes = emptyList<DiscoveryFeedExperiment.FeedType>()
        override val isControlPillHidden = false
        override val isLiveFeedFilterByFollowingEnabled = false
        override val isExplicitSignalsLikeEnabled = false
        override val isExplicitSignalsDislikeEnabled = false
        override val interactionBatchCapacity = 0
        override val interactionBatchInterval = 0L
        override val isPreviewTimerEnabled = false
        override val inactivityRefreshIntervalSeconds = 0L
    }

    /**
     * One instance is shared by every tabs call, so the login set partway through the test carries
     * into each later call.
     */
    private val accountManager = TwitchAccountManager(ApplicationProvider.getApplicationContext())

    /**
     * Builds a fresh factory on each call so each Feed is read anew, and reduces the items to
     * their destinations for comparison.
     */
    private fun tabs(feed: Feed) = ViewerModeBottomNavItemFactory(accountManager, feed).createBottomNavItems().map { it.destination }

    @Test
    fun theFeedTabLeadsWhenDefaultFollowsFollowingWhenOnlyEnabledAndSearchNeedsALogin() {
        // With the feed tab off and no one logged in, three tabs come back and SEARCH is absent.
        assertEquals(listOf(FOLLOWING, DISCOVER, BROWSE), tabs(Feed(enabled = false, default = false)))
        // Enabled but not default, the feed tab is inserted second, right after FOLLOWING.
        assertEquals(listOf(FOLLOWING, DISCOVERY_FEED, DISCOVER, BROWSE), tabs(Feed(enabled = true, default = false)))

        accountManager.setUserModel(UserModel(id = 5, name = "bob"))
        accountManager.setAuthToken("token")
        // Logged in with the feed tab as default, DISCOVERY_FEED moves to the front and SEARCH is
        // added at the end, giving five tabs.
        assertEquals(listOf(DISCOVERY_FEED, FOLLOWING, DISCOVER, BROWSE, SEARCH), tabs(Feed(enabled = true, default = true)))
    }
}
