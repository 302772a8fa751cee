/*
 * Tests that showBrowseVertical opens a BrowseVerticalFragment through IFragmentRouter, with a tag
 * and an argument bundle built from the vertical's id, title and page. Every dependency is a
 * recording proxy, and all proxies log to one shared list, so the test reads the last recorded
 * call.
 */
package tv.twitch.android.feature.browse.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.feature.browse.vertical.BrowseVerticalFragment
import tv.twitch.android.models.Discover
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.EsportsRouter
import tv.twitch.android.routing.routers.IFragmentRouter

@RunWith(RobolectricTestRunner::class)
class BrowseVerticalsRouterImplTest {
    private val calls = mutableListOf<Pair<String, Array<Any?>>>()

    /**
     * Builds a proxy for interface T that logs each method name with its arguments. It returns
     * false from boolean methods and null from all others.
     */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(T::class.java)
    ) { _, method, args ->
        calls += method.name to (args ?: emptyArray())
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as T

    @Test
    fun verticalOpensItsOwnPageWithTheVerticalArguments() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val router = BrowseVerticalsRouterImpl(recorder<EsportsRouter>(), recorder<IFragmentRouter>(), recorder<ExperimentHelper>())

        router.showBrowseVertical(activity, "gaming-id", null, "Games", "games_vertical", Discover(), null, null)

        // Only the last call is checked; any earlier calls on the proxies are ignored.
        val (name, args) = calls.last()
        assertEquals("addOrReturnToFragment", name)
        assertTrue(args[1] is BrowseVerticalFragment)
        // The tag is the fragment's simple class name followed by the vertical id.
        assertEquals("BrowseVerticalFragmentgaming-id", args[2])
        val bundle = args[3] as Bundle
        // The bundle keeps the vertical id, the title and the item page under these keys.
        assertEquals("gaming-id", bundle.getString("stringVerticalId"))
        assertEquals("Games", bundle.getString("title"))
        assertEquals("games_vertical", bundle.getString("stringVerticalItemPage"))
    }
}
