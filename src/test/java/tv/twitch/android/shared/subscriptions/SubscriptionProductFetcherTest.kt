/*
 * Checks when the subscription product fetcher asks the API and when it reuses a cached answer. A
 * reflection proxy for SubscriptionApi logs each requested channel id and puts the running call
 * count in the channel name it returns, so each answer shows which call produced it. The fetcher
 * uses a real account manager; collaborators the tested paths do not touch are built without
 * running their constructors. While logged out no request is made; once logged in, each channel is
 * requested once, and a refresh requests it again.
 */
package tv.twitch.android.shared.subscriptions

import androidx.test.core.app.ApplicationProvider
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sun.misc.Unsafe
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.subscriptions.pub.SubscriptionApi
import tv.twitch.android.shared.subscriptions.pub.SubscriptionGiftApi
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.util.CurrentTimeMillisProvider
import tv.twitch.android.util.LRUCacheFactory

/** The subscribe sheet's products for a channel: asked once, then reused until refreshed. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionProductFetcherTest {
    private val accounts = TwitchAccountManager(ApplicationProvider.getApplicationContext())
    /**
     * Channel ids in the order the API was asked for them.
     */
    private val asked = mutableListOf<Int>()

    /**
     * The first argument is the channel id; the display name is numbered by call, so the first
     * call gives "Streamer 1".
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SubscriptionApi::class.java)) { _, _, args ->
        asked += args[0] as Int
        Single.just(SubscriptionProductsResponse.Success(null, emptyList(), "Streamer ${asked.size}", false, false, 0))
    } as SubscriptionApi

    /**
     * Creates an instance of T through Unsafe.allocateInstance without running any constructor, so
     * every field keeps its default value.
     */
    private inline fun <reified T> unused(): T = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        .let { (it.get(null) as Unsafe).allocateInstance(T::class.java) as T }

    private val fetcher = SubscriptionProductFetcher(
        api, idle<SubscriptionGiftApi>(), unused(), accounts, CurrentTimeMillisProvider(), unused<ExperimentHelperImpl>(), LRUCacheFactory()
    )

    /**
     * The cast to Success throws if the fetcher returns any other response.
     */
    private fun name(channelId: Int, refresh: Boolean = false) =
        (fetcher.fetchSubscriptionProducts(channelId, refresh).blockingGet() as SubscriptionProductsResponse.Success).channelDisplayName

    @Test
    fun aChannelsProductsAreAskedOnceUntilRefreshedAndNotAtAllWhenLoggedOut() {
        // While logged out the result is a Success with no channel name, and the API is not asked.
        assertEquals(null, name(42))
        assertEquals(emptyList<Int>(), asked)

        accounts.setUserModel(UserModel(id = 7, name = "viewer", displayName = "Viewer"))
        accounts.setAuthToken("token")
        assertEquals("Streamer 1", name(42))
        // A second request for channel 42 is served from the cache: the name still ends in 1 and
        // no id is added to the log.
        assertEquals("Streamer 1", name(42))
        assertEquals("Streamer 2", name(43))
        // A refresh bypasses the cache, so this is the third call and the name ends in 3.
        assertEquals("Streamer 3", name(42, refresh = true))
        assertEquals(listOf(42, 43, 42), asked)
    }
}
