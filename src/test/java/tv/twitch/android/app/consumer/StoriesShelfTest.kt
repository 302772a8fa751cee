package tv.twitch.android.app.consumer

import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.feature.followed.FollowingFragment
import tv.twitch.android.feature.stories.theatre.StoriesTheatreFragment
import tv.twitch.android.feature.stories.theatre.StoriesTheatreTransitionViewInfo
import tv.twitch.android.feature.stories.theatre.storypager.StoriesTheatreStoryPagerFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.shared.experiments.ExperimentDebugPreferencesFile

/**
 * The stories shelf of the Following tab, as the app joins it: a signed-in viewer who may view
 * stories sees the followed creators' stories that the back end's stand-in answers, and a tap on a
 * creator's card opens the stories theatre on that creator's page, which shows the creator's story.
 */
@RunWith(RobolectricTestRunner::class)
class StoriesShelfTest {
    @get:Rule
    val temporary = TemporaryFolder()
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun aStoryOnTheShelfOpensInTheStoriesTheatre() {
        val activity = openFollowing()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<FollowingFragment>().single()
            .requireView().requireViewById<RecyclerView>(tv.twitch.android.core.resources.R.id.live_channels_gridview)
        val talkback = activity.getString(tv.twitch.android.core.strings.R.string.creator_briefs_carousel_card_talkback, "Example_Offline")
        var card: View? = null
        waitUntil {
            card = viewsIn(list).firstOrNull { it.contentDescription?.toString() == talkback }
            card != null
        }
        assertTrue("no story card on the shelf", card != null)

        card!!.performClick()
        // The theatre (through the shelf's and the theatre's routers) opens on the tapped creator's
        // page, injected through the theatre's graph, with the shelf's stories handed to it.
        var page: StoriesTheatreStoryPagerFragment? = null
        waitUntil {
            val theatre = activity.supportFragmentManager.findFragmentByTag("StoriesTheatreFragment") as? StoriesTheatreFragment
            page = theatre?.childFragmentManager?.fragments?.filterIsInstance<StoriesTheatreStoryPagerFragment>()?.firstOrNull()
            page?.view?.isShown == true
        }
        assertEquals("2003", page?.arguments?.getString("selectedStoryCreatorId"))
        assertEquals("7001", page?.arguments?.getString("selectedStoryId"))
        assertTrue(page?.view?.isShown == true)
        // The creator's stories (BriefsForViewers) reach the page: its story's caption shows.
        var caption: TextView? = null
        waitUntil {
            caption = viewsIn(page!!.requireView()).filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Back tomorrow" }
            caption?.isShown == true
        }
        assertTrue("the story's caption isn't shown", caption?.isShown == true)
    }

    @Test
    fun theTheatreKeepsWhereTheTappedStoryWasWhenItsArgumentsAreParcelled() {
        val activity = openFollowing()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<FollowingFragment>().single()
            .requireView().requireViewById<RecyclerView>(tv.twitch.android.core.resources.R.id.live_channels_gridview)
        val talkback = activity.getString(tv.twitch.android.core.strings.R.string.creator_briefs_carousel_card_talkback, "Example_Offline")
        var card: View? = null
        waitUntil {
            card = viewsIn(list).firstOrNull { it.contentDescription?.toString() == talkback }
            card != null
        }
        card!!.performClick()
        var theatre: StoriesTheatreFragment? = null
        waitUntil {
            theatre = activity.supportFragmentManager.findFragmentByTag("StoriesTheatreFragment") as? StoriesTheatreFragment
            theatre != null
        }

        // As when the app is restored: the theatre's arguments go through a parcel and back.
        val arguments = theatre!!.requireArguments()
        val parcel = Parcel.obtain()
        arguments.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val restored = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        val tapped = Parcels.unwrap<StoriesTheatreTransitionViewInfo>(arguments.getParcelable("viewInfo"))
        assertTrue("no thumbnail URL was taken from the card", tapped.thumbnailUrl != null)
        assertEquals(
            tapped.copy(cacheSignature = null),
            Parcels.unwrap<StoriesTheatreTransitionViewInfo>(restored.getParcelable("viewInfo"))
        )
    }

    /**
     * The example user, who may view stories here (with stories on, as the debug experiments
     * screen overrides them), signed in: the main activity opens on the Following tab.
     */
    private fun openFollowing(): MainActivity {
        ExperimentDebugPreferencesFile(ApplicationProvider.getApplicationContext())
            .overrideGroupForExperiment(Experiment.CREATOR_STORIES, Experiment.CREATOR_STORIES.onGroup)
        val folder = temporary.newFolder()
        File("../../stubs/backend/example").copyRecursively(folder, overwrite = true)
        File(folder, "gql/StoriesAccessForUser.json")
            .writeText("""{"data": {"storiesViewAccess": {"eligibilities": ["BASIC"]}, "storiesCreationAccess": {"eligibilities": []}}}""")
        backend = Backend.start(folder)
        return signedInMainActivity()
    }

    private fun viewsIn(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { viewsIn(view.getChildAt(it)) } else emptyList()

}
