package tv.twitch.android.app.consumer

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.discovery.DynamicContentFragment
import tv.twitch.android.feature.discovery.feed.pager.DiscoveryFeedPagerFragment
import tv.twitch.android.feature.discovery.feed.tab.DiscoveryFeedHomeFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.experiments.ExperimentDebugPreferencesFile

/**
 * The discover feed before a sign-in: the main activity's navigation adds the discovery home (the
 * home of no one signed in) through its router and injector, and its cards come from the back
 * end's stand-in; so does the discovery feed tab's home.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverFeedTest {
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun aCardOpensItsChannelInTheLiveTheatre() {
        val (activity, items) = openFeed()
        val opened = mutableMapOf<String?, Bundle?>()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                opened[f.tag] = f.arguments
            }
        }, false)
        val card = items.keys.first { "Openings, one at a time" in items.getValue(it) }
        // A tap on the card's picture (its autoplay view, under the player container).
        card.requireViewById<ViewGroup>(R.id.player_container).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()

        // The theatre router's route for a live stream: the live theatre, handed the card's stream.
        val stream = opened["TheatreModeFragment.Live"]?.getParcelable<StreamModel>("stream")
        assertEquals("example_live", stream?.channelName)
    }

    /**
     * Opens the discover tab and scrolls through its feed once it has loaded (until its card shows):
     * the activity, and the feed's items with their texts as each was shown.
     */
    private fun openFeed(): Pair<MainActivity, Map<View, List<String>>> {
        val activity = openDiscoverTab(File("../../stubs/backend/example"))

        val items = mutableMapOf<View, List<String>>()
        val deadline = System.currentTimeMillis() + 20_000
        while (items.values.none { "Openings, one at a time" in it } && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
            val feed = activity.supportFragmentManager.fragments.filterIsInstance<DynamicContentFragment.Discovery>()
                .firstOrNull()?.view ?: continue
            val list = feed.requireViewById<RecyclerView>(R.id.dynamic_content_gridview)
            // Each item in turn, as a scroll through the feed shows it.
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(position)
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                (0 until list.childCount).map(list::getChildAt).forEach { items[it] = texts(it) }
            }
        }
        assertTrue("The feed showed no card; shown: ${items.values}", items.values.any { "Openings, one at a time" in it })
        return activity to items
    }

    @Test
    fun aFeedTheBackEndCantGiveShowsItsNoContentView() {
        // A back end with no discovery answer (the example folder less it): it answers the query with a
        // GraphQL error. The rest is answered, as for the earlier cases' apps still asking.
        val data = Files.createTempDirectory("backend").toFile().also { File("../../stubs/backend/example").copyRecursively(it) }
        File(data, "gql/DiscoveryTabQuery.json").delete()
        val activity = openDiscoverTab(data)

        // The app asks four times (three retries, 2, 4 and 8 s apart) before it shows the view:
        // 14 s of the wait, which waits for the asks too (the view may show before, for another cause).
        fun asks() = backend!!.received.count { it.getHeader("X-Apollo-Operation-Name") == "DiscoveryTabQuery" }
        val deadline = System.currentTimeMillis() + 40_000
        var feed: View? = null
        while ((asks() < 4 || feed?.findViewById<View>(R.id.no_results)?.visibility != View.VISIBLE) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
            feed = activity.supportFragmentManager.fragments.filterIsInstance<DynamicContentFragment.Discovery>().firstOrNull()?.view
        }
        assertTrue("${asks()} asks", asks() >= 4)
        assertEquals(View.VISIBLE, feed?.findViewById<View>(R.id.no_results)?.visibility)
        assertEquals(View.GONE, feed?.findViewById<View>(R.id.dynamic_content_gridview)?.visibility)
    }

    /**
     * The discovery feed tab (its live feed's experiment on): the feed home's pager shows the stand-in's stream
     * (`FeedItems`), and the menu button of the stream's overlay has the pager show its menu for the stream's channel.
     */
    @Test
    fun theDiscoveryFeedTabShowsTheFeedHomeWhoseOverlayMenuOpensOverThePager() {
        val activity = openFeedTab(File("../../stubs/backend/example"))
        waitUntil { pager(activity)?.view?.let(::texts).orEmpty().contains("Openings, one at a time") }
        assertEquals(true, pager(activity)?.view?.let(::texts).orEmpty().contains("Openings, one at a time"))
        pager(activity)!!.requireView().findViewById<View>(R.id.overflow_button).performClick()
        val report = activity.getString(R.string.report_username, "Example_Live")
        waitUntil { report in texts(activity.window.decorView) }
        assertTrue("The screen shows: ${texts(activity.window.decorView)}", report in texts(activity.window.decorView))
    }

    /**
     * Signed in, on the discovery feed tab: the stream's overlay shows the channel followed (the stand-in's follow
     * state), with its notifications button beside the followed button.
     */
    @Test
    fun theOverlayOfAFollowedChannelShowsItsNotificationsButton() {
        signInExampleUser()
        val activity = openFeedTab(File("../../stubs/backend/example"))
        fun shown(id: Int) = pager(activity)?.view?.findViewById<View>(id)?.isShown == true
        waitUntil { shown(R.id.follow_active_button) }
        assertTrue("The followed button shown", shown(R.id.follow_active_button))
        assertTrue("The notifications button shown", shown(R.id.notifications_button))
    }

    /**
     * A feed of three clips (the stand-in's clip under three slugs): the pager plays the first; swiped to the second,
     * it plays that one and pauses the first (whose player goes on to the third, loaded paused), as each item's
     * play/pause button shows.
     */
    @Test
    fun swipedToTheSecondClipThePagerPlaysItAndPausesTheFirst() {
        val data = Files.createTempDirectory("backend").toFile().also { File("../../stubs/backend/example").copyRecursively(it) }
        fun json(name: String) = JsonParser.parseString(File(data, "gql/$name.json").readText()).asJsonObject
        val feed = json("FeedItems")
        val items = feed.getAsJsonObject("data").getAsJsonObject("feedItems")
        val stream = items.getAsJsonArray("edges")[0].asJsonObject.getAsJsonObject("node").getAsJsonObject("content")
        val clip = json("ClipsByUserQuery").getAsJsonObject("data").getAsJsonObject("user").getAsJsonObject("clips")
            .getAsJsonArray("edges")[0].asJsonObject.getAsJsonObject("node")
        // The clip's broadcaster with the channel and follow fields that the feed asks for (those of its stream).
        val broadcaster = clip.getAsJsonObject("broadcaster")
        listOf("streamBroadcaster", "broadcaster").flatMap { stream.getAsJsonObject(it).entrySet() }
            .forEach { (key, value) -> if (!broadcaster.has(key)) broadcaster.add(key, value) }
        clip.add("contentClassificationLabels", JsonArray())
        items.add("edges", JsonArray().apply {
            for (n in 1..3) add(JsonParser.parseString("""{"id": "clip-item-$n", "cursor": "$n", "__typename": "FeedItemEdge", "node": {"__typename": "FeedClip"}}""").asJsonObject.apply {
                getAsJsonObject("node").add("content", clip.deepCopy().apply { addProperty("slug", "Clip$n"); addProperty("title", "Clip $n") })
            })
        })
        File(data, "gql/FeedItems.json").writeText(feed.toString())
        val activity = openFeedTab(data)

        // Whether the item showing [title] shows its pause button (its player playing), once it is laid out.
        fun playing(title: String): Boolean? {
            val list = pager(activity)?.view?.findViewById<ViewPager2>(R.id.pager)?.getChildAt(0) as? RecyclerView ?: return null
            val item = (0 until list.childCount).map(list::getChildAt).firstOrNull { title in texts(it) } ?: return null
            return shadowOf(item.findViewById<ImageView>(R.id.play_pause_button).drawable).createdFromResId == R.drawable.ic_pause
        }
        waitUntil { playing("Clip 1") == true }
        assertEquals("The first clip playing", true, playing("Clip 1"))
        pager(activity)!!.requireView().findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
        waitUntil { playing("Clip 2") == true && playing("Clip 1") == false }
        assertEquals("The second clip playing", true, playing("Clip 2"))
        assertEquals("The first clip playing", false, playing("Clip 1"))
    }

    /** The main activity on its discovery feed tab (its live feed's experiment on), the stand-in answering from [data]. */
    private fun openFeedTab(data: File): MainActivity {
        backend = Backend.start(data)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        storeFetchedSettings()
        ExperimentDebugPreferencesFile(ApplicationProvider.getApplicationContext())
            .overrideGroupForExperiment(Experiment.DISCOVERY_FEED_LIVE, Experiment.DISCOVERY_FEED_LIVE.onGroup)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigationController.navigateTo(Destinations.DiscoveryFeed)
        return activity
    }

    private fun pager(activity: MainActivity): DiscoveryFeedPagerFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<DiscoveryFeedHomeFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<DiscoveryFeedPagerFragment>()?.firstOrNull()

    /** Starts the back end's stand-in on [data], the main activity, and its discover tab. */
    private fun openDiscoverTab(data: File): MainActivity {
        backend = Backend.start(data)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // What the discover tab and the discovery router do in the main activity.
        activity.navigationController.navigateTo(Destinations.Discover)
        return activity
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
