package tv.twitch.android.app.consumer

import android.app.DownloadManager
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tv.twitch.android.app.R
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.app.core.navigation.BrowserRouterImpl
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.creator.analytics.CreatorAnalyticsFragment
import tv.twitch.android.feature.creator.analytics.allstreamsummarieslist.CreatorAnalyticsAllStreamSummariesListFragment
import tv.twitch.android.feature.creator.stories.CreatorStoriesFragment
import tv.twitch.android.feature.creator.content.clipmanager.CreatorContentClipManagerFragment
import tv.twitch.android.feature.creator.content.fragment.CreatorContentFragment
import tv.twitch.android.feature.stories.composer.StoriesComposerActivity
import tv.twitch.android.feature.stream.manager.StreamManagerFragment
import tv.twitch.android.feature.stream.manager.settings.StreamManagerSettingsFragment
import tv.twitch.android.settings.SettingsActivity
import tv.twitch.android.feature.stories.composer.StoriesComposerFragment
import tv.twitch.android.feature.stories.theatre.storypager.StoriesTheatreStoryPagerFragment
import tv.twitch.android.feature.referral.link.ReferralLinkFragment
import tv.twitch.android.feature.referral.link.ReferralLinkRouterImpl
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryFragment
import tv.twitch.android.shared.creator.analytics.stream.summary.R as SummaryR
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragment
import tv.twitch.android.shared.creator.home.feed.tips.panel.CreatorHomeFeedTipsPanelRouter
import tv.twitch.android.shared.creator.home.homeloading.CreatorHomeLoadingFragment
import tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog.CreatorHomeFeedTipsPanelFeedbackDialogFragment
import tv.twitch.android.shared.clip.chooser.panel.ClipChooserPanelDialogFragment
import tv.twitch.android.shared.experiments.ExperimentDebugPreferencesFile
import tv.twitch.android.shared.navigation.util.DeeplinkUrlHelper
import tv.twitch.android.shared.stories.composition.StoryComposition
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/** Creator mode's screens in the main activity (home, analytics, stream summary, create options, the tips feedback dialog, referral link, the creator's stories and a story's download, the stream manager with its settings, the stories composer and its clip chooser), opened by their routers and injected through the activity's graph. */
@RunWith(RobolectricTestRunner::class)
class CreatorModeScreensTest {
    @get:Rule
    val temporary = TemporaryFolder()
    private val example = File("../../stubs/backend/example")
    private lateinit var backend: Backend

    @After
    fun stop() = backend.stop()

    private fun mainActivity(data: File = example, hosts: List<String> = emptyList()): MainActivity {
        backend = Backend.start(data, hosts)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signInExampleUser()
        return activity
    }

    private inline fun <reified T : Fragment> shown(activity: MainActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    /** Whether the stand-in has received the GraphQL [operation]. */
    private fun asked(operation: String) = backend.received.any { it.getHeader("X-Apollo-Operation-Name") == operation }

    /** The list that the latest popup (a popup menu's) shows. */
    private fun popupList(): ListView? {
        fun list(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
        return shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow?.contentView?.let(::list)
    }

    @Test
    fun theAnalyticsTabOpensTheStreamSummariesList() {
        ExperimentDebugPreferencesFile(ApplicationProvider.getApplicationContext())
            .overrideGroupForExperiment(Experiment.CREATOR_ANALYTICS, Experiment.CREATOR_ANALYTICS.onGroup)
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.CreatorAnalytics, Bundle(), null)
        ShadowLooper.idleMainLooper()
        val button = (shown<CreatorAnalyticsFragment>(activity)!!.requireView().findViewById<ViewGroup>(R.id.all_stream_summaries_button))
        button.getChildAt(0).performClick()
        waitUntil { shown<CreatorAnalyticsAllStreamSummariesListFragment>(activity)?.view?.let { "Tuesday, May 2" in texts(it) } == true }
        assertTrue(texts(shown<CreatorAnalyticsAllStreamSummariesListFragment>(activity)!!.requireView()).contains("Tuesday, May 2"))
    }

    @Test
    fun theCreateTabOpensTheCreateOptions() {
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.CreatorCreate, Bundle(), "creator_mode")
        ShadowLooper.idleMainLooper()
        val picker = shown<CreatorCreateOptionsPickerDialogFragment>(activity)!!.requireView()
        assertTrue(picker.findViewById<View>(R.id.option_stream_games).isShown)
    }

    @Test
    fun aTipsFeedbackAnswerIsSubmittedAndTheDialogCloses() {
        val activity = mainActivity()
        val browserRouter = BrowserRouterImpl(DeeplinkUrlHelper(activity.mExperimentHelper, Locale.US), AnnotationSpanHelper(activity), AndroidVersion())
        CreatorHomeFeedTipsPanelRouter(activity, browserRouter, activity.fragmentRouter, ScheduleManagementRouterImpl(activity.fragmentRouter), "creator_mode_home")
            .showFeedbackDialog("tip-1")
        ShadowLooper.idleMainLooper()
        val dialog = shown<CreatorHomeFeedTipsPanelFeedbackDialogFragment>(activity)!!.requireView()
        fun radioButtons(view: View): List<RadioButton> = when (view) {
            is RadioButton -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { radioButtons(view.getChildAt(it)) }
            else -> emptyList()
        }
        radioButtons(dialog.findViewById(R.id.radio_group)).first().performClick()
        ShadowLooper.idleMainLooper()
        val submit = dialog.findViewById<Button>(R.id.submit_button)
        assertTrue(submit.isEnabled)
        submit.view.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, shown<CreatorHomeFeedTipsPanelFeedbackDialogFragment>(activity))
    }

    @Test
    fun theReferralLinkShowsTheReferralSummary() {
        // Signed in before the activity starts: its router adds no screen to a finishing activity.
        signInExampleUser()
        val activity = mainActivity()
        ReferralLinkRouterImpl(activity.fragmentRouter).showReferralLink(activity)
        fun total() = shown<ReferralLinkFragment>(activity)?.view?.findViewById<TextView>(R.id.total_viewers_amount)?.text?.toString()
        waitUntil { total() == "5" }
        assertEquals("5", total())
    }

    @Test
    fun theStoriesDestinationListsTheCreatorsStoryWithItsViews() {
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.CreatorContentStories, Bundle(), null)
        // The stand-in's story (BriefsForCreator) with its view count (ViewsForStoryQuery).
        waitUntil { shown<CreatorStoriesFragment>(activity)?.view?.let { "4" in texts(it) } == true }
        assertTrue("4" in texts(shown<CreatorStoriesFragment>(activity)!!.requireView()))
    }

    @Test
    fun theAnalyticsTabOpensTheStreamSummary() {
        // The analytics experiment off: the tab opens the stream summary, which asks the stand-in for the recent streams.
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.CreatorAnalytics, Bundle(), null)
        waitUntil { asked("StreamSummaryRecentStreams") }
        assertTrue(asked("StreamSummaryRecentStreams"))
        assertTrue(shown<CreatorAnalyticsStreamSummaryFragment>(activity)!!.requireView().isShown)
    }

    @Test
    fun aStoryDownloadedFromItsTheatreIsReportedByTheDownloadReceiver() {
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.CreatorContentStories, Bundle(), null)
        waitUntil { shown<CreatorStoriesFragment>(activity)?.view?.let { "4" in texts(it) } == true }
        clickText(shown<CreatorStoriesFragment>(activity)!!.requireView(), "4")
        // The card opens the creator's own story in the stories theatre; its options menu downloads it.
        var page: View? = null
        waitUntil {
            val theatre = activity.supportFragmentManager.findFragmentByTag("StoriesTheatreFragment")
            page = theatre?.childFragmentManager?.fragments?.filterIsInstance<StoriesTheatreStoryPagerFragment>()?.firstOrNull()?.view
            page?.findViewById<View>(R.id.more_options_button)?.isShown == true
        }
        assertTrue("The story's page never showed its options", page?.findViewById<View>(R.id.more_options_button)?.isShown == true)
        page!!.findViewById<View>(R.id.more_options_button).performClick()
        ShadowLooper.idleMainLooper()
        // The row's label takes its clicks.
        activity.findViewById<ViewGroup>(R.id.option_download_story).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // The device's download manager ends the download and tells the app's receiver.
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        waitUntil { downloads.requestCount == 1 }
        assertEquals(1, downloads.requestCount)
        val id = (0L..9L).first { downloads.getRequest(it) != null }
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        val complete = activity.getString(R.string.story_download_complete)
        waitUntil { ShadowToast.getTextOfLatestToast() == complete }
        assertEquals(complete, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theContentTabsClipOpensItsClipManagerWhoseDeleteTakesItOffTheList() {
        // Signed in before the activity starts: its router adds no screen to a finishing activity.
        signInExampleUser()
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.CreatorContent, Bundle(), null)
        // The content screen lists the stand-in's clip (ClipsByUserQuery); the clip opens its clip manager.
        waitUntil { shown<CreatorContentFragment>(activity)?.view?.let { "A knight's tour" in texts(it) } == true }
        clickText(shown<CreatorContentFragment>(activity)!!.requireView(), "A knight's tour")
        waitUntil { shown<CreatorContentClipManagerFragment>(activity) != null && shown<CreatorContentFragment>(activity) == null }
        // The clip manager's header, above its player, shows the clip's title.
        assertTrue(shown<CreatorContentClipManagerFragment>(activity) != null)
        assertEquals(null, shown<CreatorContentFragment>(activity))
        assertTrue("A knight's tour" in texts(activity.window.decorView))
        // Its toolbar's delete, confirmed, closes it: the content screen's list no longer holds the clip, which the
        // stand-in deletes (DeleteClipsMutation).
        activity.findViewById<ViewGroup>(R.id.delete_button_container).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.delete))
        fun content() = shown<CreatorContentFragment>(activity)?.view
        val deleted = activity.getString(R.string.clip_delete_success)
        waitUntil { content() != null && ShadowToast.getTextOfLatestToast() == deleted }
        assertEquals(null, shown<CreatorContentClipManagerFragment>(activity))
        assertTrue("The content screen shows: ${content()?.let(::texts)}", content()?.let { "A knight's tour" !in texts(it) } == true)
        assertTrue("ExampleClip" in backend.receivedBody("DeleteClipsMutation"))
        assertEquals(deleted, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aStreamPickedFromTheSummarysCalendarShowsItsNumbers() {
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.CreatorAnalytics, Bundle(), null)
        waitUntil { asked("StreamSummaryRecentStreams") }
        ShadowLooper.idleMainLooper()
        // The calendar item lists the recent streams (StreamSummaryRecentStreams; until they have come, it offers none and
        // is opened again); picking one shows its numbers (StreamSummaryStreamStats).
        fun calendar(): ListView {
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(SummaryR.id.calendar_menu_item))
            return popupList()!!
        }
        val none = activity.getString(R.string.analytics_no_recent_streams)
        lateinit var streams: ListView
        waitUntil { streams = calendar(); (streams.adapter.getItem(0) as MenuItem).title.toString() != none }
        assertTrue(none, (streams.adapter.getItem(0) as MenuItem).title.toString() != none)
        streams.performItemClick(null, 0, streams.adapter.getItemId(0))
        val summary = { shown<CreatorAnalyticsStreamSummaryFragment>(activity)!!.requireView() }
        waitUntil { "21" in texts(summary()) }
        assertTrue("21" in texts(summary()))
    }

    @Test
    fun theCreatorBarsHomeTabShowsItsLoadingScreenThenTheCreatorHome() {
        // Signed in before the activity starts: its router adds no screen to a finishing activity.
        signInExampleUser()
        val activity = mainActivity()
        // Creator mode (here its content tab) puts up the creator bar; its first item is home.
        activity.mNavigationController.navigateTo(Destinations.CreatorContent, Bundle(), null)
        ShadowLooper.idleMainLooper()
        activity.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(0)
        ShadowLooper.idleMainLooper()
        val loading = shown<CreatorHomeLoadingFragment>(activity)!!.requireView()
        // The stand-in's experiment cluster (GetCreatorPersonalizationExperimentQuery) picks the default home, whose
        // activity feed lists the stand-in's follower (ActivityFeedHistoryQuery).
        waitUntil { "RookLift" in texts(loading) }
        assertTrue("The creator home shows: ${texts(loading)}", "RookLift" in texts(loading))
        // Its spinner gone, the loading screen holds the creator home.
        assertEquals(View.GONE, loading.findViewById<View>(R.id.progress_bar).visibility)
    }
    private fun storiesComposer(): StoriesComposerActivity {
        // A data folder of its own, whose creator may create stories (StoriesAccessForUser), with stories on.
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/StoriesAccessForUser.json").writeText(
            """{"data": {"storiesViewAccess": {"eligibilities": ["BASIC"]}, "storiesCreationAccess": {"eligibilities": ["BASIC"]}}}"""
        )
        ExperimentDebugPreferencesFile(ApplicationProvider.getApplicationContext())
            .overrideGroupForExperiment(Experiment.CREATOR_STORIES, Experiment.CREATOR_STORIES.onGroup)
        // Signed in before the activity starts, as after a sign-in: the following tab fetches the user's story
        // eligibility (StoriesAccessForUser) and stores it, then asks for the stories shelf. The sheet's story row
        // reads the stored eligibility when the sheet opens (a first read with none stored only starts the fetch).
        signInExampleUser()
        // Its assets' upload URLs are on uploads.example (GetStoryAssetUploadUrlMutation).
        val activity = mainActivity(data, listOf("uploads.example"))
        waitUntil { asked("BriefPreviewsWithOrder") }
        assertTrue("The stories shelf was never asked for", asked("BriefPreviewsWithOrder"))
        activity.mNavigationController.navigateTo(Destinations.CreatorCreate, Bundle(), "creator_mode")
        ShadowLooper.idleMainLooper()
        val story = shown<CreatorCreateOptionsPickerDialogFragment>(activity)!!.requireView().findViewById<View>(R.id.option_story)
        assertTrue(story.isShown)
        story.performClick()
        ShadowLooper.idleMainLooper()
        return Robolectric.buildActivity(StoriesComposerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    }

    @Test
    fun theCreateOptionsStoryOpensTheStoriesComposer() {
        val composer = storiesComposer()
        ShadowLooper.idleMainLooper()
        // The composer starts on the camera, whose stand-in never opens: it asks for a first shot.
        val screen = composer.supportFragmentManager.fragments.filterIsInstance<StoriesComposerFragment>().single().requireView()
        assertTrue(composer.getString(R.string.creator_briefs_composition_camera_tap_prompt) in texts(screen))
    }

    /** The stories composer, its type menu's [type] option picked (the camera never opens), then its empty composition tapped. */
    private fun composerWithItsCompositionTapped(type: Int, composer: StoriesComposerActivity = storiesComposer()): StoriesComposerActivity {
        ShadowLooper.idleMainLooper()
        val screen = composer.supportFragmentManager.fragments.filterIsInstance<StoriesComposerFragment>().single().requireView()
        screen.findViewById<View>(type).performClick()
        ShadowLooper.idleMainLooper()
        fun composition(view: View): StoryComposition? = view as? StoryComposition
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composition(group.getChildAt(it)) } }
        val canvas = composition(screen)!!
        val time = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50f, 50f, 0))
        return composer
    }

    @Test
    fun aTextTypedOnATextCompositionIsPublished() {
        // A tap on the empty text composition opens the text editor.
        val composer = composerWithItsCompositionTapped(R.id.compose_text_button)
        ShadowLooper.idleMainLooper()
        assertTrue(composer.findViewById<View>(R.id.text_container)?.isShown == true)
        // Text typed as the keyboard types it (the editor's focused field), then submitted: the story has an item, so the publish menu shows.
        val field = composer.findViewById<ViewGroup>(R.id.compose_view).getChildAt(0)
        waitUntil { field.hasFocus() }
        assertTrue(field.hasFocus())
        field.onCreateInputConnection(EditorInfo())!!.commitText("Opening prep", 1)
        ShadowLooper.idleMainLooper()
        composer.findViewById<View>(R.id.text_container).performClick()
        waitUntil { composer.findViewById<View>(R.id.public_publish_button)?.isShown == true }
        assertTrue(composer.findViewById<View>(R.id.public_publish_button)?.isShown == true)
        // The composer laid out at a small phone's screen size (the text's image is drawn from its view), then published to
        // all: its assets' upload URLs asked for and the assets put there, then the story created with the typed text.
        // Robolectric's bitmaps compress to raw pixels: the background's image (1080x1920, fixed by the app) is 8 MB, and
        // the text's as large at 1080x1920, so the text is laid out smaller and the uploads are awaited on their own.
        composer.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
            layout(0, 0, 360, 640)
        }
        composer.findViewById<Button>(R.id.public_publish_button).view.performClick()
        fun uploads() = backend.received.count { it.method == "PUT" && it.path == "/story-asset" }
        waitUntil { uploads() == 2 }
        assertEquals("The text's and the background's images put", 2, uploads())
        fun created() = backend.received.firstOrNull { it.getHeader("X-Apollo-Operation-Name") == "CreateStory" }
        waitUntil { created() != null }
        assertTrue("No story created", created() != null)
        assertTrue("Opening prep" in created()!!.body.readUtf8())
    }

    /**
     * The composer's overlay buttons open their sheets: on the camera composition (its start) the photo button opens the
     * photo picker, and on a text composition with a text the info button opens the description editor and the
     * background button the background picker.
     */
    @Test
    fun theComposersPhotoInfoAndBackgroundButtonsOpenTheirSheets() {
        val composer = storiesComposer()
        ShadowLooper.idleMainLooper()
        fun shown(id: Int) = composer.findViewById<View>(id)?.isShown == true
        composer.findViewById<View>(R.id.background_selection_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue("No photo picker", shown(R.id.photo_picker_grid_container))
        // A text typed on a text composition and submitted.
        composerWithItsCompositionTapped(R.id.compose_text_button, composer)
        ShadowLooper.idleMainLooper()
        val field = composer.findViewById<ViewGroup>(R.id.compose_view).getChildAt(0)
        waitUntil { field.hasFocus() }
        field.onCreateInputConnection(EditorInfo())!!.commitText("Opening prep", 1)
        ShadowLooper.idleMainLooper()
        composer.findViewById<View>(R.id.text_container).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue("No info button", shown(R.id.info_button))
        composer.findViewById<View>(R.id.info_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue("No description editor", shown(R.id.description_text))
        composer.findViewById<View>(R.id.background_selection_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue("No background picker", shown(R.id.background_options_container))
    }

    @Test
    fun aTapOnAClipCompositionOpensTheClipChooserWhoseSortAndPickedClipApply() {
        // A tap on the empty clip composition opens the clip chooser.
        val composer = composerWithItsCompositionTapped(R.id.compose_clip_button)
        fun chooser() = composer.supportFragmentManager.fragments.filterIsInstance<ClipChooserPanelDialogFragment>().firstOrNull()?.view
        // It lists the stand-in's clip (ClipsByUserQuery).
        waitUntil { chooser()?.let { "A knight's tour" in texts(it) } == true }
        assertTrue("A knight's tour" in texts(chooser()!!))
        // Its sort button opens the sort menu of the page shown (the channel's clips): the sort picked there has the
        // page's list ask for its clips again, sorted so.
        chooser()!!.findViewById<View>(R.id.sort_button).performClick()
        ShadowLooper.idleMainLooper()
        val sorts = popupList()
        assertTrue("The sort button opened no menu", sorts != null)
        val oldest = (0 until sorts!!.adapter.count).first { (sorts.adapter.getItem(it) as MenuItem).title.toString() == "oldest" }
        sorts.performItemClick(null, oldest, sorts.adapter.getItemId(oldest))
        fun sortedByAge() = backend.received.any {
            it.getHeader("X-Apollo-Operation-Name") == "ClipsByUserQuery" && "CREATED_AT_ASC" in it.body.clone().readUtf8()
        }
        waitUntil { sortedByAge() && chooser()?.let { "A knight's tour" in texts(it) } == true }
        assertTrue("The list never asked for its clips oldest first", sortedByAge())
        // The clip picked (of another channel: the stand-in allows its sharing, CanShareChannelClipInStory) closes the
        // chooser and is put on the composition: the story has an item, so the publish menu shows.
        clickText(chooser()!!, "A knight's tour")
        waitUntil { chooser() == null && composer.findViewById<View>(R.id.public_publish_button)?.isShown == true }
        assertEquals(null, chooser())
        assertTrue(composer.findViewById<View>(R.id.public_publish_button).isShown)
    }

    @Test
    fun theStreamManagerShowsItsActivityFeedAndItsSettingsOpenFromItsMenu() {
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.StreamManager, Bundle(), "creator_mode")
        // Its activity feed lists the stand-in's follower (ActivityFeedHistoryQuery).
        waitUntil { shown<StreamManagerFragment>(activity)?.view?.let { "RookLift" in texts(it) } == true }
        assertTrue("RookLift" in texts(shown<StreamManagerFragment>(activity)!!.requireView()))
        // Its settings item opens the settings activity on the stream manager's settings.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.app_settings))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val screen = settings.supportFragmentManager.fragments.filterIsInstance<StreamManagerSettingsFragment>().single().requireView()
        assertTrue("Stats bar" in texts(screen))
        // Its activity feed settings list the stand-in's filter categories (ActivityFeedFilterCategoriesQuery).
        waitUntil { "Follows" in texts(screen) }
        assertTrue("Follows" in texts(screen))
    }

    @Test
    fun theRaidPanelsSearchListsTheChannelsFoundAndAChosenOneCanBeRaided() {
        val activity = mainActivity()
        activity.mNavigationController.navigateTo(Destinations.StreamManager, Bundle(), "creator_mode")
        // Its quick actions' raid button opens the raid panel.
        fun raidButton() = activity.findViewById<ViewGroup?>(R.id.raid_channel_container)?.findViewById<View>(R.id.button)
        waitUntil { raidButton() != null }
        raidButton()!!.performClick()
        ShadowLooper.idleMainLooper()
        fun panel() = activity.findViewById<View?>(R.id.raidable_channels_container)
        val start = { activity.findViewById<Button>(R.id.start_raid_button) }
        waitUntil { panel() != null }
        assertTrue("The raid panel never opened", panel() != null)
        assertTrue(!start().isEnabled)
        // Text typed in its search (past the search's half-second pause) is searched (SearchStreamsQuery), and the
        // channel found is listed.
        activity.findViewById<EditText>(R.id.search_input_view).setText("blitz")
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        waitUntil { "Blitz all afternoon" in texts(panel()!!) }
        assertTrue("The raid panel lists: ${texts(panel()!!)}", "Blitz all afternoon" in texts(panel()!!))
        assertTrue("blitz" in backend.receivedBody("SearchStreamsQuery"))
        // The channel chosen is the raid's target: the panel's start button is enabled.
        clickText(panel()!!, "Blitz all afternoon")
        waitUntil { start().isEnabled }
        assertTrue(start().isEnabled)
    }
}
