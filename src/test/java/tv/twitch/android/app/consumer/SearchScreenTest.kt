package tv.twitch.android.app.consumer

import android.os.Bundle
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.search.SearchFragment
import tv.twitch.android.search.router.SearchRouterImpl

/** The search screen, opened in the main activity by its router and injected through the activity's graph. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @Test
    fun theMainActivityOpensTheSearchScreen() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SearchRouterImpl(activity.fragmentRouter).showSearch(activity, Bundle())
        ShadowLooper.idleMainLooper()

        val search = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().firstOrNull()
        assertNotNull(search?.view)
    }
}
