package tv.twitch.android.shared.videobookmarks

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.network.NetworkTransport
import com.google.gson.Gson
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.network.graphql.BaseApolloClient
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium
import tv.twitch.android.shared.viewer.network.VideoBookmarkApi
import tv.twitch.gql.CreateVideoBookmarkMutation

@RunWith(RobolectricTestRunner::class)
class VideoBookmarkPresenterTest {
    private val sent = mutableListOf<Operation<*>>()

    @Before
    fun runOnOneThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A GraphQL server that answers the bookmark mutation with [error] as its error code. */
    private fun serverAnswering(error: String) = object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> {
                sent += request.operation
                return flowOf(request.operation.parseJsonResponse("""{"data":{"createVideoBookmark":{"error":$error}}}"""))
            }

            override fun dispose() {}
        }).build()
    }

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    /** The request runs off the test's thread: waits for its outcome. */
    private fun awaitOutcome(outcome: List<String>) {
        repeat(100) {
            if (outcome.isNotEmpty()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun presenter(error: String): VideoBookmarkPresenter {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val api = VideoBookmarkApi(GraphQlService(serverAnswering(error), idle(), idle(), Gson()))
        return VideoBookmarkPresenter(activity, api, CreateVideoBookmarkErrorHandler(activity))
    }

    @Test
    fun aStreamMarkerIsCreatedOnTheChannel() {
        val outcome = mutableListOf<String>()

        presenter("null").createStreamMarker(
            channelId = 42,
            description = "big play",
            medium = BookmarkMedium.MOBILE_DASHBOARD,
            onBookmarkCreated = { outcome += "created" },
            onBookmarkError = { outcome += it }
        )

        awaitOutcome(outcome)
        assertEquals(listOf("created"), outcome)
        val input = (sent.single() as CreateVideoBookmarkMutation).input
        assertEquals(Optional.Present("42"), input.channelID)
        assertEquals(Optional.Present("big play"), input.description)
        assertEquals("mobile_dashboard", input.medium)
    }

    @Test
    fun aRefusedMarkerGivesTheMessageOfItsErrorCode() {
        val outcome = mutableListOf<String>()

        presenter("""{"code":"BROADCASTER_NOT_LIVE"}""").createStreamMarker(
            channelId = 42,
            medium = BookmarkMedium.MOBILE_DASHBOARD,
            onBookmarkCreated = { outcome += "created" },
            onBookmarkError = { outcome += it }
        )

        awaitOutcome(outcome)
        assertEquals(listOf("You need to be live to add a stream marker"), outcome)
    }
}
