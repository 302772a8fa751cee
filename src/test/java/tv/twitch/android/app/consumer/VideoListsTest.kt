package tv.twitch.android.app.consumer

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.feature.profile.ChannelVideoListFragment
import tv.twitch.android.feature.profile.VideoRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.videos.list.GameVideoListFragment
import tv.twitch.android.shared.videos.list.optionsmenu.VideoMoreOptionsMenuFragment

/**
 * The main activity's video lists, opened by the video router and injected through its graph:
 * a game's videos from the back end's stand-in, whose row's more-options button opens the
 * video's options sheet; a channel that the stand-in answers with no videos shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class VideoListsTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    private fun mainActivity(): MainActivity {
        // The Firebase init provider must be set up before the activity is built.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The first fragment of type T that has a view; null when none does, which lets the waits call
     * it before the list is shown.
     */
    private inline fun <reified T : Fragment> shown(activity: MainActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    @Test
    fun aGamesVideoOpensItsMoreOptionsMenu() {
        val activity = mainActivity()
        VideoRouterImpl(activity.fragmentRouter).showVideoListForGames(activity, "pastBroadcasts", "GameVideos", "Past broadcasts", "Chess", "Chess", null)
        // orEmpty turns a missing fragment or view into no texts, so the wait keeps going instead
        // of failing.
        waitUntil { shown<GameVideoListFragment>(activity)?.view?.let(::texts).orEmpty().contains("Endgames for everyone") }
        // Depth-first search returning the first view with the more_options id, which is the first
        // row's button.
        fun moreOptions(view: View): View? = if (view.id == R.id.more_options) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { moreOptions(group.getChildAt(it)) } }
        moreOptions(shown<GameVideoListFragment>(activity)!!.requireView())!!.performClick()
        // Runs the transaction that adds the options sheet before it is looked up.
        ShadowLooper.idleMainLooper()
        // isShown needs the delete action and every ancestor visible, not just the view itself.
        assertTrue(shown<VideoMoreOptionsMenuFragment>(activity)!!.requireView().requireViewById<View>(R.id.delete_video_action).isShown)
    }

    @Test
    fun aChannelWithNoVideosShowsTheEmptyState() {
        val activity = mainActivity()
        VideoRouterImpl(activity.fragmentRouter).showVideoListForChannel(activity, "pastBroadcasts", "ChannelVideos", "Past broadcasts", ChannelModel(id = 2002, name = "example_live"), null, null)
        // The empty state's title must equal one of the texts exactly.
        waitUntil { shown<ChannelVideoListFragment>(activity)?.view?.let(::texts).orEmpty().contains("Profile videos empty title") }
        // The failure message lists the fragment's texts.
        assertTrue(texts(shown<ChannelVideoListFragment>(activity)!!.requireView()).toString(),
            "Profile videos empty title" in texts(shown<ChannelVideoListFragment>(activity)!!.requireView()))
    }
}
