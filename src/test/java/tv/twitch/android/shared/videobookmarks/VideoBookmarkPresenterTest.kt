/*
 * Runs VideoBookmarkPresenter.createStreamMarker against a GraphQL service from
 * graphQlServiceAnswering, which answers every operation with a fixed createVideoBookmark payload
 * and records what it received. The Rx io and main schedulers are set to trampoline before each
 * test and reset after it. The outcome still arrives off the test's thread, so each test polls for
 * it. The tests check the mutation's input and the message that an error code maps to.
 */
package tv.twitch.android.shared.videobookmarks

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium
import tv.twitch.android.shared.viewer.network.VideoBookmarkApi
import tv.twitch.gql.CreateVideoBookmarkMutation

@RunWith(RobolectricTestRunner::class)
class VideoBookmarkPresenterTest {
    /**
     * Every operation the service received, in order. A test expects exactly one.
     */
    private val sent = mutableListOf<Operation<*>>()

    @Before
    fun runOnOneThread() {
        // Trampoline runs scheduled work on the calling thread instead of handing it to other
        // threads.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Resetting keeps the trampoline handlers from leaking into other test classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A GraphQL server that answers the bookmark mutation with [error] as its error code. */
    private fun serverAnswering(error: String) = graphQlServiceAnswering {
        // The error text is placed raw into the JSON, so callers pass either null or the text of a
        // JSON object.
        sent += it
        """{"data":{"createVideoBookmark":{"error":$error}}}"""
    }

    /** The request runs off the test's thread: waits for its outcome. */
    private fun awaitOutcome(outcome: List<String>) {
        // Polls every 20 ms for up to 20 seconds, idling the main looper each time so that
        // callbacks posted there run. On timeout it returns quietly and the assertion that follows
        // fails.
        val deadline = System.currentTimeMillis() + 20_000
        while (outcome.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun presenter(error: String): VideoBookmarkPresenter {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val api = VideoBookmarkApi(serverAnswering(error))
        return VideoBookmarkPresenter(activity, api, CreateVideoBookmarkErrorHandler(activity))
    }

    @Test
    fun aStreamMarkerIsCreatedOnTheChannel() {
        val outcome = mutableListOf<String>()

        // A null error in the payload means the mutation succeeded.
        presenter("null").createStreamMarker(
            channelId = 42,
            description = "big play",
            medium = BookmarkMedium.MOBILE_DASHBOARD,
            onBookmarkCreated = { outcome += "created" },
            onBookmarkError = { outcome += it }
        )

        awaitOutcome(outcome)
        assertEquals(listOf("created"), outcome)
        // single() also checks that exactly one operation was sent.
        val input = (sent.single() as CreateVideoBookmarkMutation).input
        // The Int channel id goes out as a string, and the given description is sent as present.
        assertEquals(Optional.Present("42"), input.channelID)
        assertEquals(Optional.Present("big play"), input.description)
        // BookmarkMedium.MOBILE_DASHBOARD is sent as mobile_dashboard.
        assertEquals("mobile_dashboard", input.medium)
    }

    @Test
    fun aRefusedMarkerGivesTheMessageOfItsErrorCode() {
        val outcome = mutableListOf<String>()

        // The error object carries the code BROADCASTER_NOT_LIVE, which the error handler turns
        // into a user-facing string passed to onBookmarkError.
        presenter("""{"code":"BROADCASTER_NOT_LIVE"}""").createStreamMarker(
            channelId = 42,
            medium = BookmarkMedium.MOBILE_DASHBOARD,
            onBookmarkCreated = { outcome += "created" },
            onBookmarkError = { outcome += it }
        )

        awaitOutcome(outcome)
        // Comparing the whole list also shows that onBookmarkCreated was never called.
        assertEquals(listOf("You need to be live to add a stream marker"), outcome)
    }
}
