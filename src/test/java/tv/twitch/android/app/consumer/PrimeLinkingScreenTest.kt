/*
 * Checks, under Robolectric, that the prime linking router called from a set-up main activity asks
 * it to start the linking activity. It then builds that activity from the same recorded intent and
 * checks that, once the main looper is idle, its login fragment is attached with a view.
 */
package tv.twitch.android.app.consumer

import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.prime.linking.activity.PrimeLinkingActivity
import tv.twitch.android.feature.prime.linking.login.PrimeLinkingLoginFragment
import tv.twitch.android.feature.prime.linking.routers.PrimeLinkingRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity

/** The prime linking router opens the linking activity, injected by the app, on its sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class PrimeLinkingScreenTest {
    @Test
    fun thePrimeLinkingRouterOpensTheSignInScreen() {
        // Firebase's init provider is set up by hand before the main activity is built, so
        // Firebase is initialised when the activity starts.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        PrimeLinkingRouterImpl().showPrimeLinkingActivity(main, null)
        // The shadow records each start request instead of launching it, so the router's intent is
        // read back here.
        val intent = shadowOf(main).nextStartedActivity

        assertEquals(PrimeLinkingActivity::class.java.name, intent.component?.className)
        // The recorded intent is reused to build the linking activity, so the activity receives
        // exactly the extras the router set.
        val activity = Robolectric.buildActivity(PrimeLinkingActivity::class.java, intent).setup().get()
        // Transactions committed during setup run on the main looper; idling it attaches the login
        // fragment before the tag lookup.
        ShadowLooper.idleMainLooper()
        val login = activity.supportFragmentManager.findFragmentByTag("PrimeLinkingLoginFragment")
        // The safe cast gives null for a missing fragment or one of another type, so the assertion
        // fails on those as well as on a fragment with no view.
        assertNotNull((login as? PrimeLinkingLoginFragment)?.view)
    }
}
