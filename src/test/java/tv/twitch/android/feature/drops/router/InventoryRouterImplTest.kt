/*
 * Checks that opening a drops campaign goes through the fragment router with a
 * DropCampaignFragment. The arguments must carry a bundle from which the campaign module reads
 * back the id. Both routers are dynamic proxies that log every call's method name and arguments
 * into one shared list.
 */
package tv.twitch.android.feature.drops.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.feature.drops.campaign.details.DropCampaignFragment
import tv.twitch.android.feature.drops.dagger.DropCampaignModule
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.IFragmentRouter

@RunWith(RobolectricTestRunner::class)
class InventoryRouterImplTest {
    private val calls = mutableListOf<Pair<String, Array<Any?>>>()

    private inline fun <reified T> recording(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += method.name to (args ?: emptyArray())
            // Methods returning a primitive boolean get true, since a null could not be unboxed
            // for them; every other call returns null.
            if (method.returnType == Boolean::class.javaPrimitiveType) true else null
        } as T

    @Test
    fun aCampaignOpensWithTheIdItsScreenReads() {
        val router = InventoryRouterImpl(recording<IFragmentRouter>(), recording<CategoryRouter>())

        router.showDropsCampaign(FragmentActivity(), "campaign-1")

        // Because both proxies log to the same list, single() also proves the category router was
        // never called.
        val (method, args) = calls.single()
        assertEquals("addOrReturnToFragment", method)
        assertTrue(args[1] is DropCampaignFragment)
        // Reading the bundle through DropCampaignModule ties the key the router writes to the one
        // the campaign screen reads.
        assertEquals("campaign-1", DropCampaignModule().provideCampaignId(args[3] as Bundle))
    }
}
