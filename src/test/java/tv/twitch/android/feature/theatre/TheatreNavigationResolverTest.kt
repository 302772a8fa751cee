/*
 * Tests TheatreNavigationResolver with a proxy IFragmentRouter that records method names, and a
 * fake mini player fragment that records its calls. The first test covers a theatre request for
 * the stream the mini player already holds: it expands the player, returns no destination and
 * leaves the router untouched. The second test covers a request for another stream: it removes the
 * mini player without background audio and returns a LiveTheatre. A VOD request with no mini
 * player yields a VodTheatre.
 */
package tv.twitch.android.feature.theatre

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.PartialVodModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.player.PlayableModelParser
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.player.routing.BackgroundAudioHandler
import tv.twitch.android.shared.player.routing.MiniPlayerHandler

@RunWith(RobolectricTestRunner::class)
class TheatreNavigationResolverTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val routerCalls = mutableListOf<String>()
    private val fragmentRouter = Proxy.newProxyInstance(
        IFragmentRouter::class.java.classLoader, arrayOf(IFragmentRouter::class.java)
    ) { _, method, _ -> routerCalls += method.name; if (method.returnType == Boolean::class.javaPrimitiveType) true else null } as IFragmentRouter
    private val resolver = TheatreNavigationResolver(fragmentRouter, PlayableModelParser())

    /**
     * Fake mini player that serves the given playable. It records only expandPlayer and
     * disallowBackgroundAudioOnNextTransition. shrinkPlayer always reports success, and
     * popOutPlayer does nothing.
     */
    class MiniPlayer(private val playing: Playable) : Fragment(), MiniPlayerHandler, BackgroundAudioHandler {
        val calls = mutableListOf<String>()
        override fun shrinkPlayer() = true
        override fun expandPlayer(): Boolean { calls += "expand"; return true }
        override fun popOutPlayer() {}
        override fun getPlayableModel() = playing
        override fun disallowBackgroundAudioOnNextTransition() { calls += "noBackgroundAudio" }
    }

    @Test
    fun theMiniPlayerOfTheSameChannelIsExpandedInsteadOfOpeningAnotherTheatre() {
        val miniPlayer = MiniPlayer(PartialStreamModel(5, "five"))

        // The requested stream has id 5, like the mini player's, but a null name instead of
        // "five". It still counts as the same channel, so the mini player is expanded and the
        // destination is null.
        assertNull(resolver.getDestination(activity, miniPlayer, NavigationDestination.Theatre(PartialStreamModel(5, null))))
        assertEquals(listOf("expand"), miniPlayer.calls)
        assertEquals(emptyList<String>(), routerCalls)
    }

    @Test
    fun anotherModelRemovesTheMiniPlayerAndOpensItsOwnTheatre() {
        val miniPlayer = MiniPlayer(PartialStreamModel(5, "five"))
        // Channel 6 differs from the mini player's 5. fromDeeplink must be carried onto the
        // resulting LiveTheatre.
        val live = NavigationDestination.Theatre(PartialStreamModel(6, "six"), fromDeeplink = true)

        val liveTheatre = resolver.getDestination(activity, miniPlayer, live) as LiveTheatre
        assertEquals(PartialStreamModel(6, "six"), liveTheatre.model)
        assertEquals(true, liveTheatre.fromDeeplink)
        // Background audio is disallowed before the mini player is removed, and removal goes
        // through the router's removeFragment.
        assertEquals(listOf("noBackgroundAudio"), miniPlayer.calls)
        assertEquals(listOf("removeFragment"), routerCalls)

        // With no mini player there is nothing to remove, and the VOD model maps to a VodTheatre.
        val vodTheatre = resolver.getDestination(activity, null, NavigationDestination.Theatre(PartialVodModel("v12")))
        assertEquals(PartialVodModel("v12"), (vodTheatre as VodTheatre).model)
    }
}
