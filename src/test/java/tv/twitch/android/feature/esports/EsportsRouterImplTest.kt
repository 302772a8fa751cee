/*
 * Verifies that the esports router opens its category and content-list screens through
 * addOrRecreateFragment. The bundles it passes must be readable by the matching modules. The
 * fragment and intent routers are proxies that return null from every call and log only
 * addOrRecreateFragment arguments. The fragment-router proxy is also given to the player router,
 * so its fragment calls would land in the same log.
 */
package tv.twitch.android.feature.esports

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.feature.esports.category.EsportsCategoryFragment
import tv.twitch.android.feature.esports.dagger.EsportsCategoryModule
import tv.twitch.android.feature.esports.dagger.EsportsContentListModule
import tv.twitch.android.models.esports.EsportsCategoryLauncherModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.IntentRouter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.verticals.pub.ShelfType
import tv.twitch.android.shared.verticals.pub.VerticalShelfContent

@RunWith(RobolectricTestRunner::class)
class EsportsRouterImplTest {
    private val calls = mutableListOf<Array<Any?>>()
    /**
     * Only addOrRecreateFragment is recorded, so calls.single() counts just those calls and
     * ignores every other router method.
     */
    private inline fun <reified T> fake(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        if (method.name == "addOrRecreateFragment") calls += args
        null
    } as T
    private val fragmentRouter = fake<IFragmentRouter>()
    private val router = EsportsRouterImpl(fragmentRouter, fake<IntentRouter>(), PlayerRouter(fragmentRouter))
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun aCategoryOpensWithTheArgumentsItsScreenReads() {
        val model = EsportsCategoryLauncherModel.FromInternal("33", "chess", "Chess")
        router.showEsportsCategory(activity, model, null)

        val args = calls.single()
        assertTrue(args[1] is EsportsCategoryFragment)
        // The expected tag ends in the model's id, 33.
        assertEquals("EsportsCategoryFragmentTag33", args[2])
        val bundle = args[3] as Bundle
        val module = EsportsCategoryModule()
        assertEquals("33", module.provideCategoryId(bundle))
        // The whole launcher model must come back out of the bundle equal to the one passed in.
        assertEquals(model, module.provideCategoryLauncherModel(bundle))
    }

    @Test
    fun seeAllOpensTheContentListWithItsShelfAndRequest() {
        // An empty Replays shelf is enough, because only the content and request id are read back
        // from the bundle.
        val content = VerticalShelfContent(false, "", emptyList(), ShelfType.Replays)
        router.showEsportsContentList(activity, content, "request", null, null)

        // Argument index 3 holds the bundle, as in the category case.
        val bundle = calls.single()[3] as Bundle
        val module = EsportsContentListModule()
        assertEquals(content, module.provideContent(bundle))
        assertEquals("request", module.provideRequestId(bundle))
    }
}
