/*
 * Checks creator home pieces over fake GraphQL services with Rx work moved onto the test thread.
 * CreatorPreAffiliateHomeFeedProvider is expected to reorder the server's panels and put its own
 * card in the actions panel. CreatorClusterProvider is expected to pick the pre-affiliate cluster
 * from the experiment group, unless a stored override says otherwise.
 */
package tv.twitch.android.shared.creator.home

import android.content.Context
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.shared.creator.home.creatorcluster.CreatorCluster
import tv.twitch.android.shared.creator.home.creatorcluster.CreatorClusterOverride
import tv.twitch.android.shared.creator.home.creatorcluster.CreatorClusterProvider
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanel
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelType
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.ActionCardType
import tv.twitch.android.shared.creator.home.feed.network.CreatorHomeFeedApi
import tv.twitch.android.shared.creator.home.feed.network.CreatorHomeFeedApiResponseParser
import tv.twitch.android.shared.creator.home.homev2.CreatorPreAffiliateHomeFeedProvider
import tv.twitch.android.shared.creator.personalization.experiment.CreatorPersonalizationExperimentApi
import tv.twitch.android.shared.creator.personalization.experiment.CreatorPersonalizationExperimentResponseParser
import tv.twitch.android.shared.preferences.CreatorModePreferences

@RunWith(RobolectricTestRunner::class)
class CreatorHomeFeedTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Trampoline schedulers run io and main-thread work on the calling thread, so blockingGet
     * returns without waiting on other threads.
     */
    @Before
    fun runOnOneThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default scheduler handlers so later tests are not left on the trampoline.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A GraphQL server that answers every request with [json]. */
    private fun gql(json: String) = graphQlServiceAnswering { json }

    /**
     * The cluster override reads the app's shared preferences. The experiment API always reports
     * an eligible creator in the given group.
     */
    private fun clusterProvider(experimentGroup: String) = CreatorClusterProvider(
        CreatorClusterOverride(context),
        CreatorPersonalizationExperimentApi(
            gql("""{"data":{"experimentCluster":{"isEligible":true,"id":"c1","experimentGroup":"$experimentGroup"}}}"""),
            CreatorPersonalizationExperimentResponseParser()
        )
    )

    @Test
    fun preAffiliateHomeShowsTheAboutMeCardInPlaceOfTheServersActions() {
        // The server sends an empty ACTIONS panel followed by an empty HERO panel.
        val feedApi = CreatorHomeFeedApi(
            gql("""{"data":{"creatorHome":{"id":"h","clusters":[],"panels":[{"type":"ACTIONS","cards":[]},{"type":"HERO","cards":[]}]}}}"""),
            CreatorHomeFeedApiResponseParser()
        )

        val feed = CreatorPreAffiliateHomeFeedProvider(feedApi, TwitchAccountManager(context)).fetchHomeFeed().blockingGet()

        // Hero is expected first and Actions second, and the empty server actions are replaced by
        // a single AboutMe action card.
        assertEquals(
            listOf(
                CreatorHomeFeedPanel(CreatorHomeFeedPanelType.Hero, emptyList()),
                CreatorHomeFeedPanel(CreatorHomeFeedPanelType.Actions, listOf(CreatorHomeFeedPanelCard.ActionCard(ActionCardType.AboutMe)))
            ),
            feed.panels
        )
    }

    @Test
    fun eligibleCreatorsInTheActiveGroupGetThePreAffiliateHome() {
        // Group "active" maps to PreAffiliate and "control" maps to Default, for the same eligible
        // creator.
        assertEquals(CreatorCluster.PreAffiliate, clusterProvider("active").observeCreatorCluster(7).blockingGet())
        assertEquals(CreatorCluster.Default, clusterProvider("control").observeCreatorCluster(7).blockingGet())
    }

    @Test
    fun aDebugOverrideWinsOverTheExperiment() {
        // commit writes synchronously, so the override is stored before the provider reads it. The
        // experiment still answers "active", and the override value "default" decides the outcome.
        context.getSharedPreferences(CreatorModePreferences.KEY_PREFERENCES_FILE, Context.MODE_PRIVATE).edit()
            .putString(CreatorClusterOverride.KEY_CREATOR_CLUSTER_OVERRIDE, "default").commit()

        assertEquals(CreatorCluster.Default, clusterProvider("active").observeCreatorCluster(7).blockingGet())
    }
}
