/*
 * Checks StreamManagerRouterImpl by giving it a proxy IFragmentRouter that stores the arguments of
 * each call. The test reads back the tag and the extras from that single call.
 */
package tv.twitch.android.feature.stream.manager

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Opening the stream manager adds its fragment under the channel's tag, with the channel and the
 * medium in the arguments the fragment's module reads.
 */
@RunWith(RobolectricTestRunner::class)
class StreamManagerRouterImplTest {
    private val calls = mutableListOf<Array<Any?>>()
    /**
     * check throws IllegalStateException for any other method, so an unexpected router call fails
     * the test. Returning null suits a method with no result.
     */
    private val fragmentRouter = Proxy.newProxyInstance(IFragmentRouter::class.java.classLoader, arrayOf(IFragmentRouter::class.java)) { _, method, args ->
        check(method.name == "addOrReturnToFragment")
        calls += args
        null
    } as IFragmentRouter

    @Test
    fun showStreamManagerAddsTheFragmentWithTheChannelAndMedium() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).get()
        val channel = ChannelModel(id = 7, name = "abc")

        StreamManagerRouterImpl(fragmentRouter).showStreamManager(activity, channel, "menu", Bundle())

        // single() requires exactly one router call.
        val args = calls.single()
        assertTrue(args[1] is StreamManagerFragment)
        // The tag is "StreamManagerFragment-" followed by the channel name "abc".
        assertEquals("StreamManagerFragment-abc", args[2])
        val extras = args[3] as Bundle
        // The channel id 7 comes back through the parcelled ChannelInfo; the medium is passed
        // unchanged.
        assertEquals(7, extras.getParcelable<ChannelInfo>("channelInfo")?.id)
        assertEquals("menu", extras.getString("medium"))
    }
}
