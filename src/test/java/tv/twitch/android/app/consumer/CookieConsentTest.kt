package tv.twitch.android.app.consumer

import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.settings.cookieconsent.CookieConsentRouter

/**
 * The cookie consent sheet in the main activity (injected through its graph), opened by its
 * router as its presenter opens it; accepting closes it.
 */
@RunWith(RobolectricTestRunner::class)
class CookieConsentTest {
    @Test
    fun acceptingClosesTheCookieConsentSheet() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CookieConsentRouter(main.fragmentRouter).showCookieConsentDialog(main)
        ShadowLooper.idleMainLooper()
        val sheet = main.supportFragmentManager.findFragmentByTag("CookieConsentDialogTag")
        assertNotNull(sheet?.view)

        sheet!!.requireView().requireViewById<Button>(R.id.cookie_consent_accept_button).view.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(main.supportFragmentManager.findFragmentByTag("CookieConsentDialogTag"))
    }
}
