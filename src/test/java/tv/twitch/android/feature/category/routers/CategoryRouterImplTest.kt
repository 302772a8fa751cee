/*
 * Checks that opening a category by its id alone looks the category up through the games API and
 * hands the fragment router a CategoryFragment. The fragment's arguments must carry the looked-up
 * name, the id and the model. A reflection proxy stands in for the fragment router and records
 * each call's method name and arguments. The io and main-thread schedulers are swapped for
 * trampoline, so the lookup and the router call finish before the assertions read `calls`.
 */
package tv.twitch.android.feature.category.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.feature.category.CategoryFragment
import tv.twitch.android.models.GameModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.games.pub.GamesApi

@RunWith(RobolectricTestRunner::class)
class CategoryRouterImplTest {
    /**
     * Holds the router calls in order. A method called with no arguments is stored with an empty
     * array instead of null, so the tests can index `args` without a null check.
     */
    private val calls = mutableListOf<Pair<String, Array<Any?>>>()
    /**
     * Every call returns null. The proxy only records and never acts, so a router method with a
     * primitive return type would throw when called through it.
     */
    private val fragmentRouter = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(IFragmentRouter::class.java)
    ) { _, method, args -> calls += method.name to (args ?: emptyArray()); null } as IFragmentRouter

    private val gamesApi = object : GamesApi {
        override fun getGame(gameName: String): Single<GameModel> = Single.never()
        // Parses the id string into the model's numeric id, so "33" becomes 33L. An id that is not
        // a number would make `toLong` throw inside the Single. The name comes back as "chess" and
        // the display name as "Chess", so the test can tell which of the two ends up in the
        // bundle.
        override fun getCategoryById(categoryId: String): Single<GameModel> =
            Single.just(GameModel(id = categoryId.toLong(), name = "chess", displayName = "Chess"))
        override fun getCategoryBySlug(categorySlug: String): Single<GameModel> = Single.never()
    }

    @Before
    fun setUp() {
        // Trampoline runs scheduled work at once on the calling thread, so the lookup result
        // reaches the router inside `showCategory`.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Resetting puts the default schedulers back, so the handlers do not leak into other test
        // classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun categoryOpenedByIdIsLookedUpAndShownUnderItsName() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        CategoryRouterImpl(fragmentRouter, gamesApi).showCategory(activity, null, "33", null, null)

        val (name, args) = calls.single()
        assertEquals("addOrRecreateFragment", name)
        assertTrue(args[1] is CategoryFragment)
        val bundle = args[3] as Bundle
        // The bundle holds the lookup's `name` ("chess"), not its display name ("Chess").
        assertEquals("chess", bundle.getString("game"))
        assertEquals("33", bundle.getString("categoryId"))
        assertEquals(33L, bundle.getParcelable<GameModel>("selectedCategory")?.id)
    }
}
