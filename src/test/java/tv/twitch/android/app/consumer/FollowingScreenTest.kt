package tv.twitch.android.app.consumer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.feature.followed.FollowingFragment

/**
 * The Following tab, as the app joins it: the example user signs in, the main activity's
 * navigation adds its home screen (Following, for a signed-in user), injected through the
 * activity's graph, and its list shows what the back end's stand-in answers.
 */
@RunWith(RobolectricTestRunner::class)
class FollowingScreenTest {
    @get:Rule
    val temporary = TemporaryFolder()
    private val example = File("../../stubs/backend/example")
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun theFollowingTabListsTheFollowedChannels() {
        val list = openFollowing(example)
        // The live channel's card (its name and its stream's title) and the offline channel.
        val channels = listOf("Example_Live", "Openings, one at a time", "Example_Offline")
        // The user scrolls down the list: the live channels come first, the offline ones last.
        waitUntil { textsThroughout(list).containsAll(channels) }
        assertTrue(textsThroughout(list).toString(), textsThroughout(list).containsAll(channels))
    }

    /** A section that comes back empty asks at once for the next: with no one live, the offline follows come unasked. */
    @Test
    fun withNoOneLiveTheOfflineFollowsShowWithoutScrolling() {
        val list = openFollowing(exampleWith("FollowedContentFirstPageQuery" to NO_ONE_LIVE))
        list.clearOnScrollListeners() // no scroll asks for more
        waitUntil { "Example_Offline" in textsThroughout(list) }
        assertTrue(textsThroughout(list).toString(), "Example_Offline" in textsThroughout(list))
    }

    @Test
    fun aUserWhoFollowsNoOneSeesTheEmptyState() {
        val list = openFollowing(exampleWith("FollowedContentFirstPageQuery" to NO_ONE_LIVE, "CurrentUserFollowsQuery" to NO_FOLLOWS))
        assertNoContentShows(list, tv.twitch.android.core.strings.R.string.following_empty_title)
    }

    @Test
    fun aFailedFirstPageShowsTheErrorState() {
        val folder = exampleWith()
        File(folder, "gql/FollowedContentFirstPageQuery.json").delete()
        val list = openFollowing(folder)
        // The app asks four times (three retries, 2, 4 and 8 s apart) before it shows the error:
        // the wait is for the last ask first.
        waitUntil { backend!!.received.count { it.getHeader("X-Apollo-Operation-Name") == "FollowedContentFirstPageQuery" } >= 4 }
        assertNoContentShows(list, tv.twitch.android.core.strings.R.string.something_went_wrong)
    }

    /** The verify banner sits above the tab, in the holder the in-app notifications are also added to. */
    @Test
    fun aUserWhoseEmailIsUnverifiedSeesTheVerifyBanner() {
        val user = File(example, "gql/LoggedInUserQuery.json").readText().replace("\"isVerifiedEmail\": true", "\"isVerifiedEmail\": false")
        val list = openFollowing(exampleWith("LoggedInUserQuery" to user))
        val text = list.context.getString(tv.twitch.android.core.strings.R.string.verify_account_banner_description)
        waitUntil { text in textsIn(list.rootView) }
        assertTrue(textsIn(list.rootView).toString(), text in textsIn(list.rootView))
    }

    private fun assertNoContentShows(list: RecyclerView, title: Int) {
        val noContent = (list.rootView as View).requireViewById<View>(R.id.no_results)
        val text = list.context.getString(title)
        waitUntil { noContent.isShown && text in textsIn(noContent) }
        assertTrue(textsIn(noContent).toString(), noContent.isShown && text in textsIn(noContent))
    }

    /** Signs the example user in through the sign-in screen, starts the main activity and returns the Following list. */
    private fun openFollowing(folder: File): RecyclerView {
        backend = Backend.start(folder)
        val activity = signedInMainActivity()
        val following = activity.supportFragmentManager.fragments.filterIsInstance<FollowingFragment>().single()
        return following.requireView().requireViewById(tv.twitch.android.core.resources.R.id.live_channels_gridview)
    }

    /** A copy of the example folder with the given GraphQL answers in place of its own. */
    private fun exampleWith(vararg answers: Pair<String, String>): File {
        val folder = temporary.newFolder()
        example.copyRecursively(folder, overwrite = true)
        answers.forEach { (operation, json) -> File(folder, "gql/$operation.json").writeText(json) }
        return folder
    }

    /** The texts of the list's items, each scrolled into view in turn. */
    private fun textsThroughout(list: RecyclerView): Set<String> = (0 until list.adapter!!.itemCount).flatMapTo(mutableSetOf()) {
        list.scrollToPosition(it)
        ShadowLooper.idleMainLooper()
        textsIn(list)
    }

    private fun textsIn(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val NO_ONE_LIVE = """{"data": {"currentUser": {"followedLiveUsers": {"pageInfo": {"hasNextPage": false}, "edges": []}}}}"""
        const val NO_FOLLOWS = """{"data": {"currentUser": {"follows": {"pageInfo": {"hasNextPage": false}, "edges": []}}}}"""
    }
}
