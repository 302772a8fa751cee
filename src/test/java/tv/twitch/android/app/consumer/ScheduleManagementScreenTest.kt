/*
 * Drives the schedule management screens of a Robolectric main activity against a Backend served
 * from the example folder. Each test builds the activity, stores the example account and opens a
 * screen through its router. It then taps views by text or id and checks toasts, dialog texts or
 * the GraphQL operations the backend recorded. Shared helpers find the first fragment of a type
 * that has a view, open the management list once it shows the example segment, and retitle or save
 * the segment editor. The backend is stopped after every test.
 */
package tv.twitch.android.app.consumer

import android.app.Application
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tv.twitch.android.app.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.profile.navigation.MainActivityProfileRouterImpl
import tv.twitch.android.feature.profile.schedule.ScheduleDetailFragment
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementFragment
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementRouterImpl
import tv.twitch.android.feature.schedule.management.impl.bottomsheet.EditScheduleSegmentBottomSheetFragment
import tv.twitch.android.feature.schedule.management.impl.bottomsheet.ScheduleMoreOptionsBottomSheetFragment
import tv.twitch.android.feature.schedule.management.impl.segment.EditScheduleSegmentFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.UserModel
import tv.twitch.android.shared.analytics.TimeProfiler

/** Managing one's schedule: the screen opened in the main activity by its router, injected through the activity's graph. */
@RunWith(RobolectricTestRunner::class)
class ScheduleManagementScreenTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test starts its own backend with an
     * empty record of received requests.
     */
    private val backend = Backend.start(File("../../stubs/backend/example"))

    /**
     * Tests wait for their screens' answers before returning, so that no request is still pending
     * when this stops the backend.
     */
    @After
    fun stop() = backend.stop()

    /**
     * Firebase's provider must be set up before the activity is built; the account is stored
     * afterwards, and tests open their screens only after this returns.
     */
    private fun mainActivity(): MainActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The example folder's user, signed in as SignInTest leaves it: the schedule is one's own.
        TwitchAccountManager(ApplicationProvider.getApplicationContext<Application>()).apply {
            userModel = UserModel(id = 1001, name = "example_viewer", displayName = "example_viewer")
            setAuthToken("example-token")
        }
        return activity
    }

    /**
     * Fragments with no view, whether not yet created or already torn down, are skipped, so the
     * result is the first one on screen, or null if there is none.
     */
    private inline fun <reified T : Fragment> shown(activity: MainActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    /** The schedule management screen, opened by its router, once it lists the example schedule's segment. */
    private fun schedule(activity: MainActivity): View {
        ScheduleManagementRouterImpl(activity.fragmentRouter).goToScheduleManagement(activity, null, null)
        // The list's text is the signal that the screen has its answers; the assertion after the
        // wait reports the failure with a message, which also makes the following !! hold.
        waitUntil { shown<ScheduleManagementFragment>(activity)?.view?.let { "Endgame practice" in texts(it) } == true }
        assertTrue("The schedule never listed its segment", shown<ScheduleManagementFragment>(activity)?.view?.let { "Endgame practice" in texts(it) } == true)
        return shown<ScheduleManagementFragment>(activity)!!.requireView()
    }

    @Test
    fun theMainActivityOpensTheScheduleManagement() {
        val activity = mainActivity()
        ScheduleManagementRouterImpl(activity.fragmentRouter).goToScheduleManagement(activity, null, null)
        ShadowLooper.idleMainLooper()

        // firstOrNull gives null when the router added nothing, and assertNotNull then fails on
        // the missing view.
        val schedule = activity.supportFragmentManager.fragments.filterIsInstance<ScheduleManagementFragment>().firstOrNull()
        assertNotNull(schedule?.view)
        // Not ended before the screen has its answers, so that none of its requests is still out when the stand-in stops.
        waitUntil { schedule?.view?.let { "Endgame practice" in texts(it) } == true }
    }

    @Test
    fun aSegmentIsCancelledFromItsSheet() {
        val activity = mainActivity()
        val list = schedule(activity)
        clickText(list, "Endgame practice")
        // The sheet is looked up straight after the tap, with no wait; !! fails the test if it
        // isn't attached.
        shown<EditScheduleSegmentBottomSheetFragment>(activity)!!.requireView().findViewById<View>(R.id.cancel_stream_button).performClick()
        // The stand-in answers the update (UpdateScheduleSegment) with the segment cancelled: the screen says so, then
        // binds the list again with it. The segment's sheet, opened again, offers to uncancel it.
        val cancelled = activity.getString(R.string.stream_canceled)
        // The toast is the first sign that the backend answered the update; reopening the list
        // item before it appears would show the uncancelled segment.
        waitUntil { ShadowToast.getTextOfLatestToast() == cancelled }
        assertEquals(cancelled, ShadowToast.getTextOfLatestToast())
        // A second tap on the same list view reopens the sheet, which now reflects the cancelled
        // state.
        clickText(list, "Endgame practice")
        val sheet = shown<EditScheduleSegmentBottomSheetFragment>(activity)!!.requireView()
        assertTrue(texts(sheet).toString(), activity.getString(R.string.uncancel_stream) in texts(sheet))
    }

    @Test
    fun theScheduleIsDeletedFromTheMoreOptionsSheet() {
        val activity = mainActivity()
        schedule(activity).findViewById<View>(R.id.edit_schedule_more_options).performClick()
        // Each idle lets the tap's work run, so the sheet, and later the confirmation dialog,
        // exist before they are looked up.
        ShadowLooper.idleMainLooper()
        shown<ScheduleMoreOptionsBottomSheetFragment>(activity)!!.requireView().findViewById<View>(R.id.delete_schedule_button).performClick()
        ShadowLooper.idleMainLooper()
        // The confirmation's alert button deletes.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.alert_dialog_expand_button).view.performClick()
        val deleted = activity.getString(R.string.schedule_deleted)
        waitUntil { ShadowToast.getTextOfLatestToast() == deleted }
        assertEquals(deleted, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSegmentsDetailShowsItsTitleAndChannel() {
        val activity = mainActivity()
        // The router is built with a fresh profiler and the activity's own tracker and fragment
        // router; the segment id is the one the update test later finds in the request body.
        MainActivityProfileRouterImpl(TimeProfiler(), activity.latencyTracker, activity.fragmentRouter).showScheduleDetailView(activity, "segment-1")
        waitUntil { shown<ScheduleDetailFragment>(activity)?.view?.let { "Endgame practice" in texts(it) } == true }
        val detail = texts(shown<ScheduleDetailFragment>(activity)!!.requireView())
        assertTrue(detail.toString(), "Endgame practice" in detail && "Example_Live" in detail)
    }

    /** The editor's toolbar action (Done or Add), as the toolbar's menu item is clicked. */
    private fun save(editor: View): MenuItem =
        editor.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.toolbar_action_item).also {
            editor.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.toolbar_action_item, 0)
        }

    private fun retitle(editor: View, title: String) {
        // The title field is a container, so its first EditText is the one edited; idling lets the
        // main-looper work triggered by the change run.
        editor.findViewById<ViewGroup>(R.id.edit_schedule_broadcast_title).allViews.filterIsInstance<EditText>().first().setText(title)
        ShadowLooper.idleMainLooper()
    }

    /**
     * Filters the recorded requests by the Apollo operation-name header; the list is empty when no
     * request of that name has arrived.
     */
    private fun sent(mutation: String) = backend.received.filter { it.getHeader("X-Apollo-Operation-Name") == mutation }

    @Test
    fun aSegmentsEditorOpensFromItsSheetWithItsTitleAndSavesItRetitled() {
        val activity = mainActivity()
        clickText(schedule(activity), "Endgame practice")
        shown<EditScheduleSegmentBottomSheetFragment>(activity)!!.requireView().findViewById<View>(R.id.edit_details_button).performClick()
        waitUntil { shown<EditScheduleSegmentFragment>(activity) != null }
        assertNotNull("The segment's editor never opened", shown<EditScheduleSegmentFragment>(activity))
        val editor = shown<EditScheduleSegmentFragment>(activity)!!.requireView()
        assertTrue("Endgame practice" in texts(editor))
        retitle(editor, "Endgame drills")
        save(editor)
        waitUntil { sent("UpdateScheduleSegment").isNotEmpty() }
        // single() also fails if the update was sent more than once.
        val body = sent("UpdateScheduleSegment").single().body.readUtf8()
        // The body must carry both the new title and the edited segment's id.
        assertTrue(body, "Endgame drills" in body && "segment-1" in body)
    }

    @Test
    fun aNewSegmentIsAddedOnlyOnceItHasACategory() {
        // The editor checks no title and takes a duration rather than an end; what it refuses is a segment
        // with no category: its action is hidden and sends nothing.
        val activity = mainActivity()
        schedule(activity).findViewById<View>(R.id.edit_schedule_add_stream).performClick()
        waitUntil { shown<EditScheduleSegmentFragment>(activity) != null }
        assertNotNull("The segment's editor never opened", shown<EditScheduleSegmentFragment>(activity))
        val editor = shown<EditScheduleSegmentFragment>(activity)!!.requireView()
        retitle(editor, "Opening study")
        // The item is kept so that, after the category is picked, the same object shows whether
        // the action became visible.
        val action = save(editor)
        // A second of the main looper's clock lets delayed work settle before the item's
        // visibility and the sent requests are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(action.isVisible)
        assertTrue(sent("CreateScheduleSegment").isEmpty())
        // A category picked in the category search, the segment is added.
        editor.findViewById<View>(R.id.edit_schedule_broadcast_category).findViewById<View>(R.id.game_search_click_layout).performClick()
        val search = { activity.supportFragmentManager.findFragmentByTag("DashboardGamesSearchTag")?.view }
        waitUntil { search() != null }
        assertNotNull("The category search never opened", search())
        // The query is set without submitting, so the results come from the text change; 400 ms of
        // clock lets work delayed after typing run.
        search()!!.findViewById<SearchView>(R.id.game_search_view).setQuery("Go", false)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // Elvis binds tighter than the comparison, so a missing recycler counts as zero children.
        waitUntil { search()?.findViewById<ViewGroup>(R.id.game_search_recycler)?.childCount ?: 0 > 0 }
        assertTrue("The category search listed nothing", search()!!.findViewById<ViewGroup>(R.id.game_search_recycler).childCount > 0)
        // The first listed category is picked, whatever it is; the test checks only that a segment
        // is then created.
        search()!!.findViewById<ViewGroup>(R.id.game_search_recycler).getChildAt(0).performClick()
        waitUntil { action.isVisible }
        // Calling save again both returns the now visible item and performs it; this second action
        // is the one that sends the create.
        assertTrue(save(editor).isVisible)
        waitUntil { sent("CreateScheduleSegment").isNotEmpty() }
        // single() holds only if the earlier attempt with no category sent nothing and this one
        // sent exactly one create.
        val body = sent("CreateScheduleSegment").single().body.readUtf8()
        assertTrue(body, "Opening study" in body)
    }
}
