/*
 * Checks where entering creator mode leads. With no destination, the router shows creator home
 * through its loading fragment. With the creator-channel destination, it opens the signed-in
 * creator's own profile flagged for creator mode. Both the fragment router and the profile router
 * are recording proxies that share one `calls` list, and the Navigator also gets the fragment
 * recorder. Each test can therefore assert that exactly one routed call was made, whichever object
 * made it.
 */
package tv.twitch.android.feature.creator.main

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sun.misc.Unsafe
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.creator.home.homeloading.CreatorHomeLoadingFragment

/** Entering creator mode: creator home (through its loading screen), or the creator's own channel. */
@RunWith(RobolectricTestRunner::class)
class CreatorModeRouterTest {
    /**
     * The activity is only created, not taken through `setup()`, because the router gets it only
     * as a call argument.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).get()
    private val calls = mutableListOf<Pair<String, Array<Any?>>>()

    /**
     * Unlike an empty-array default, `args` is stored as given. It can be null for a method with
     * no parameters.
     */
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> calls += method.name to args; null } as T

    /**
     * `allocateInstance` creates an object without running any constructor, so every field keeps
     * its default value.
     */
    private inline fun <reified T> unused(): T = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        .let { (it.get(null) as Unsafe).allocateInstance(T::class.java) as T }

    private val accounts = TwitchAccountManager(activity).apply { setUserModel(UserModel(id = 7, name = "creator", displayName = "Creator")) }
    private val fragments = recorder<IFragmentRouter>()
    /**
     * The Navigator gets an empty map, so no screen is bound for any destination. That is the case
     * the first test relies on.
     */
    private val router = CreatorModeRouter(accounts, fragments, unused(), unused(), recorder<ProfileRouter>(), Navigator(fragments, emptyMap()))

    @Test
    fun creatorModeOpensCreatorHomeThroughItsLoadingScreenWhenNoScreenIsBoundForIt() {
        router.openCreatorMode(activity)

        val (name, args) = calls.single()
        assertEquals("addOrReturnToFragment", name)
        assertTrue(args[1] is CreatorHomeLoadingFragment)
        // The fragment is added under its simple class name as the tag.
        assertEquals("CreatorHomeLoadingFragment", args[2])
        // With no destination given, the loading fragment's arguments carry no destination
        // ordinal.
        assertFalse((args[3] as Bundle).containsKey("destinationOrdinal"))
    }

    @Test
    fun theCreatorsChannelOpensTheirProfileInCreatorMode() {
        // The extra bundle's "ignored" key lets the test check whether caller extras reach the
        // profile.
        router.openCreatorMode(activity, Destinations.CreatorChannel, Bundle().apply { putString("ignored", "x") })

        val (name, args) = calls.single()
        assertEquals("showProfile", name)
        // The second and third arguments are the signed-in user's id 7 and display name "Creator",
        // not the login name.
        assertEquals(listOf<Any?>(7, "Creator"), args.slice(1..2))
        val extras = args.last() as Bundle
        assertTrue(extras.getBoolean("booleanInCreatorMode"))
        // The profile extras are built fresh: the creator-mode flag is set and the caller's
        // "ignored" key is dropped.
        assertFalse(extras.containsKey("ignored"))
    }
}
