/*
 * Drives VodStopSignDataSource by pushing videos into its repository and reading the stop signs it
 * emits. Its GraphQL service picks an answer from the request variables: a quoted 5 gets one
 * enabled Gambling label with a mature sign post and an age-and-region gate, a quoted 9 gets a
 * GraphQL error, and anything else gets a null video. A proxy records PlayerPresenter calls by
 * method name, and the gating state is read back from its repository. Each test idles
 * Robolectric's main looper in a loop until the expected number of signs has arrived.
 */
package tv.twitch.android.shared.mature.content.stopsign

import androidx.fragment.app.FragmentActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.apollo.schema.CoreContentClassificationLabelParser
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.contentclassification.StopSignModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.network.graphql.variablesJson
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.mature.content.helper.MatureGatingHelper
import tv.twitch.android.shared.mature.content.network.ContentLabelUpdateApi
import tv.twitch.android.shared.mature.content.preferences.MatureContentPreferences
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.util.CoreDateUtil

/** A video's stop sign, from the labels the back end gives it, and the viewer's choice to go on. */
@RunWith(RobolectricTestRunner::class)
class StopSignDataSourceTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Names of the PlayerPresenter methods called, in order; the proxy returns null for each call.
     */
    private val playerCalls = mutableListOf<String>()
    /**
     * The gating state the source writes, which the test reads back to check the age gate and its
     * removal.
     */
    private val gating = StateObserverRepository<MatureGatingModel>()
    private val videos = StateObserverRepository<VodModel>()
    /**
     * The test expects this answer to become an age-gate sign that lists Gambling both as a label
     * name and as an id to sign-post.
     */
    private val labels = """{"data":{"video":{"contentClassificationLabels":[{"__typename":"ContentClassificationLabel",
        "id":"Gambling","localizedName":"Gambling","description":"","isEnabled":true,"isLocked":false,"isSelectable":true}],
        "contentClassificationLabelPolicyProperties":{"__typename":"ContentClassificationLabelPolicyProperties",
        "signPostProperties":{"signPost":"SIGN_POST_TYPE_MATURE"},"contentGateProperties":{"contentGate":"CONTENT_GATE_TYPE_AGE_AND_REGION"}}}}}"""
    private val source = VodStopSignDataSource(
        videos, activity,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerPresenter::class.java)) { _, method, _ -> playerCalls += method.name; null } as PlayerPresenter,
        MatureGatingHelper(MatureContentPreferences(activity, TwitchAccountManager(activity))), gating,
        PlayerRouter(idle()), idle(), PageViewMediumContentPairProvider,
        ContentLabelUpdateApi(
            graphQlServiceAnswering {
                // The branches are checked in order, so variables that held both a quoted 5 and a
                // quoted 9 would get the labels.
                when {
                    "\"5\"" in it.variablesJson() -> labels
                    "\"9\"" in it.variablesJson() -> """{"errors":[{"message":"service unavailable"}]}"""
                    else -> """{"data":{"video":null}}"""
                }
            },
            CoreContentClassificationLabelParser(CoreDateUtil()), LocaleUtil.create()
        ),
        idle()
    )

    /**
     * Only the id differs between videos; the channel is always id 7.
     */
    private fun video(id: String) = VodModel(id, "Replay", ChannelModel(id = 7, name = "chan"), 90, 3, null, null, null, null, null, null,
        null, null, null, null, null, null, false, null, null, null, null)

    @Test
    fun anAgeGatedVideoShowsItsAgeGateUntilTheViewerGoesOnAndAVideoWithoutLabelsShowsAnError() {
        val signs = source.observeStopSignUpdates().test()
        videos.pushUpdate(video("v5"))
        // The sign arrives through the main looper, so the looper is idled until the first one
        // lands. The loop has no limit and hangs if no sign ever comes.
        while (signs.valueCount() < 1) ShadowLooper.idleMainLooper()

        val sign = signs.values().single() as StopSignModel.Active
        assertEquals(listOf(true, listOf("Gambling"), listOf("Gambling")), listOf(sign.isAgeGate, sign.contentClassificationLabelNames, sign.contentClassificationLabelIdsToSignPost))
        // Kept so the test can check that the NotGated model after going on carries the same
        // classification.
        val classification = (gating.dataObserver().blockingFirst() as MatureGatingModel.StreamGated).contentClassification
        // Going on is expected to call removeMatureGate exactly once and switch gating to
        // NotGated.
        source.continueToTheatre()
        assertEquals(listOf("removeMatureGate"), playerCalls)
        assertEquals(MatureGatingModel.NotGated(classification), gating.dataObserver().blockingFirst())

        // v6 gets a null video, which is expected to give an error sign rather than a plain None.
        videos.pushUpdate(video("v6"))
        while (signs.valueCount() < 2) ShadowLooper.idleMainLooper()
        assertEquals(StopSignModel.None(isError = true), signs.values().last())
    }

    @Test
    fun aVideoWhoseLabelsCannotBeFetchedShowsAnErrorAndTheNextVideoIsStillSigned() {
        // The request's retries wait on the computation scheduler: a test clock lets them pass at once.
        val clock = TestScheduler()
        // Set before subscribing so the retries use the test clock, and reset in finally so later
        // tests get the normal computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val signs = source.observeStopSignUpdates().test()
            // Waits at most about thirty seconds for the count of signs, as a slow machine may need.
            val awaitSigns = { count: Int ->
                for (i in 0 until 3000) {
                    // An error on the stream also ends the wait, so the assertion reports it
                    // instead of the loop running on.
                    if (signs.valueCount() >= count || signs.errorCount() > 0) break
                    ShadowLooper.idleMainLooper()
                    // Each pass idles the looper and moves the clock forward ten seconds, so any
                    // pending retry delay passes at once.
                    clock.advanceTimeBy(10, TimeUnit.SECONDS)
                    Thread.sleep(10)
                }
            }
            videos.pushUpdate(video("v9"))
            awaitSigns(1)
            // Once the retries are used up, the failure is expected to show as one error sign, and
            // the next push still gets a sign.
            assertEquals(listOf(StopSignModel.None(isError = true)), signs.values())

            videos.pushUpdate(video("v5"))
            awaitSigns(2)
            assertEquals(true, (signs.values().last() as StopSignModel.Active).isAgeGate)
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
