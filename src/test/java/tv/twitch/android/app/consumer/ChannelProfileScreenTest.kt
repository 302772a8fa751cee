package tv.twitch.android.app.consumer

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tv.twitch.android.app.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.profile.ProfileClipsFeedListFragment
import tv.twitch.android.feature.profile.ProfileLoadingFragment
import tv.twitch.android.feature.profile.ProfileViewPagerFragment
import tv.twitch.android.feature.profile.about.ProfileInfoFragment
import tv.twitch.android.feature.profile.chat.ChannelChatViewFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.UserModel
import tv.twitch.android.routing.Destinations

/**
 * A channel's profile, opened by the main activity's launch intent through its navigation and the
 * profile router: the loading screen fetches the channel from the back end's stand-in and hands on
 * to the tabbed profile, whose card goes into the activity's header, here on its about tab (beside
 * the home and schedule tabs).
 */
@RunWith(RobolectricTestRunner::class)
class ChannelProfileScreenTest {
    @get:Rule
    val temporary = TemporaryFolder()
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun theMainActivityOpensAChannelsProfileWithItsCardAndAboutTab() {
        val activity = openProfile(File("../../stubs/backend/example"))
        val header = activity.requireViewById<View>(R.id.custom_header_container)
        val about = {
            activity.supportFragmentManager.fragments.filterIsInstance<ProfileViewPagerFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<ProfileInfoFragment>()?.firstOrNull()?.view
        }

        waitFor { "Example_Live" in textsIn(header) && "About the stream" in textsIn(about()) }

        assertTrue(textsIn(header).toString(), "Example_Live" in textsIn(header))
        // The example channel's panel, from the stand-in's ProfilePanelsQuery.
        assertTrue(textsIn(about()).toString(), textsIn(about()).containsAll(listOf("About the stream", "Openings, one at a time, on weekday evenings.")))
    }

    /** On its clips tab the pager also builds the neighbouring chat tab, which the graph injects. */
    @Test
    fun theProfileOpensOnItsClipsTabBesideItsChatTab() {
        val activity = openProfile(File("../../stubs/backend/example"), "CLIPS")
        val pages = {
            activity.supportFragmentManager.fragments.filterIsInstance<ProfileViewPagerFragment>().firstOrNull()
                ?.childFragmentManager?.fragments.orEmpty()
        }

        waitFor { pages().any { it is ProfileClipsFeedListFragment && it.isVisible } && pages().any { it is ChannelChatViewFragment && it.view != null } }

        assertTrue(pages().toString(), pages().any { it is ProfileClipsFeedListFragment && it.isVisible })
        assertTrue(pages().toString(), pages().any { it is ChannelChatViewFragment && it.view != null })
    }

    /**
     * The example user, who doesn't follow the channel (a data folder of its own), taps the profile
     * card's follow button once the card shows the follow state (a tap before it is known does
     * nothing): the card renders the button disabled until then, and unfollowed without its caret.
     * The follow reaches the stand-in with the channel's id, and the card shows the channel followed
     * (the button's caret, which opens the unfollow sheet).
     */
    @Test
    fun theProfileCardsFollowButtonFollowsTheChannel() {
        val activity = openProfile(exampleNotFollowingTheChannel(temporary.newFolder()))
        val header = activity.requireViewById<View>(R.id.custom_header_container)
        fun follow() = header.findViewById<View>(R.id.follow_button)
        fun caretShown() = header.findViewById<View>(R.id.follow_button_caret).isShown

        waitFor { follow()?.isShown == true && follow().isEnabled && !caretShown() }
        follow().performClick()

        assertTrue("\"targetId\":\"2002\"" in backend!!.receivedBody("FollowUserMutation"))
        waitFor { caretShown() }
        assertTrue(caretShown())
    }

    /** A channel the back end can't find: the loading screen says so and leaves, and no profile opens. */
    @Test
    fun aChannelThatFailsToLoadShowsAnErrorAndNoProfile() {
        val folder = temporary.newFolder()
        File("../../stubs/backend/example").copyRecursively(folder)
        File(folder, "gql/ProfileFromChannelNameQuery.json").delete()
        val activity = openProfile(folder)
        val error = activity.getString(tv.twitch.android.core.strings.R.string.channel_load_error)

        // The app asks four times (three retries, 2, 4 and 8 s apart) before it gives up: 14 s of
        // the wait's 20 before the toast, so the wait is for the last ask first.
        waitFor { backend!!.received.count { it.getHeader("X-Apollo-Operation-Name") == "ProfileFromChannelNameQuery" } >= 4 }
        waitFor { ShadowToast.getTextOfLatestToast() == error }

        assertEquals(error, ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.fragments.none { it is ProfileViewPagerFragment || it is ProfileLoadingFragment })
    }

    /** Starts the main activity, with the example user signed in, on the example channel's profile at the given tab. */
    private fun openProfile(folder: File, profileScope: String = "ABOUT"): MainActivity {
        backend = Backend.start(folder)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // The example folder's user, signed in as SignInTest leaves it: the main activity hands a
        // signed-out viewer on to the sign-in screen and finishes.
        TwitchAccountManager(ApplicationProvider.getApplicationContext<Application>()).apply {
            userModel = UserModel(id = 1001, name = "example_viewer", displayName = "example_viewer")
            setAuthToken("example-token")
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destinationOrdinal", Destinations.Profile.ordinal)
            .putExtra("channelName", "example_live")
            .putExtra("profileScope", profileScope)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    private fun textsIn(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }
}
