/*
 * Builds the channel preferences activity with no intent, drains the main looper, then checks that
 * the fragment under the main screen's tag exists with a view.
 */
package tv.twitch.android.app.consumer

import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.channelprefs.ChannelPreferencesActivity
import tv.twitch.android.feature.channelprefs.main.ChannelPreferencesMainFragment

/** The channel preferences activity, injected through its graph, opens on its main screen. */
@RunWith(RobolectricTestRunner::class)
class ChannelPreferencesScreenTest {
    @Test
    fun theChannelPreferencesOpenOnTheirMainScreen() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(ChannelPreferencesActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        // The as? cast yields null for a missing or differently typed fragment, so either case
        // fails the assertion through a null view.
        val main = activity.supportFragmentManager.findFragmentByTag("ChannelPreferencesMainTag") as? ChannelPreferencesMainFragment
        assertNotNull(main?.view)
    }
}
