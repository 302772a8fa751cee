package tv.twitch.android.app.consumer

import android.app.AlertDialog
import android.app.ProgressDialog
import android.app.RemoteAction
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.theatre.R as TheatreR
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.experiments.SavantSettingsPreferencesFile
import tv.twitch.android.shared.player.overlay.R as OverlayR

/**
 * A video and a clip, opened in the main activity by its router (as a link to them does), in the
 * video and clip theatres their injectors build: each theatre fetches its model from the back
 * end's stand-in (the video also its playlist; the clip the video it was cut from) and shows its
 * title. The theatre's rotate button turns the screen to landscape, where the video fills it. A
 * video's content labels (from a copy of the example folder) show the mature content disclosure,
 * whose tap opens its sheet, or gate the stream, whose picture-in-picture window then offers no
 * playback. The signed-in viewer's Subscribed button opens the subscribe page in the video
 * theatre's chat overlay, which hides the player's controls and collapses its metadata. The
 * playing video's seek bar spans it, and its drag and the seek-to dialog seek the player; its overlay shows the
 * play/pause button from the start, whose tap pauses it.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTheatreTest {
    @get:Rule
    val temporary = TemporaryFolder()
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun aClipOpenedByItsRouterShowsItsTitle() {
        open<TheatreModeFragment.Clip>(bundleOf("clipId" to "ExampleClip"), "The queen sacrifice")
    }

    /**
     * The clip theatre of the experiment that builds it from its clip model's readers (the
     * example's settings with the experiment on, stored as the app stores them): its metadata,
     * which it takes only from the clip model (through ClipMetadataModelProvider) and the clip's
     * channel, shows the clip's title and channel.
     */
    @Test
    fun theClipTheatreOfItsModelsReadersShowsTheClipsMetadata() {
        val data = temporary.newFolder().also { File("../../stubs/backend/example").copyRecursively(it) }
        assignExperiment(data, Experiment.RX_CLIP_THEATRE, "active")
        SavantSettingsPreferencesFile(RuntimeEnvironment.getApplication())
            .saveSavantSettingsJson(File(data, "rest/GET/config/settings.mobile.android.json").readText())
        val theatre = open<TheatreModeFragment.Clip>(bundleOf("clipId" to "ExampleClip"), "The queen sacrifice", data).get()
            .supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Clip>().single().requireView()
        assertEquals("Example_Live", theatre.findViewById<TextView>(TheatreR.id.metadata_channel_name)?.text?.toString())
    }

    @Test
    fun theRotateButtonTurnsTheScreenToLandscapeWhereTheVideoFillsIt() {
        val controller = open<TheatreModeFragment.Vod>(bundleOf("vodId" to "v3003"), "Endgames, last week")
        val theatre = controller.get().supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Vod>().first()
        val root = theatre.requireView()
        // The example's video has no labels, under policy properties that require nothing.
        assertEquals(emptyList<String>(), disclosure(root))
        root.findViewById<View>(OverlayR.id.rotate_button)!!.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().requestedOrientation)

        // The screen turns: the main activity takes the change itself, and the same theatre lays
        // its views out again.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        ShadowLooper.idleMainLooper()
        assertSame(theatre, controller.get().supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Vod>().first())
        // The chat replay moves beside the player, hidden (the landscape chat mode's default), and
        // the player takes the whole screen.
        assertEquals(View.GONE, root.findViewById<View>(TheatreR.id.bottom_container)!!.visibility)
        val landscapeChat = root.findViewById<ViewGroup>(TheatreR.id.landscape_chat_container)!!
        assertTrue(landscapeChat.childCount > 0)
        assertEquals(View.GONE, landscapeChat.visibility)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.findViewById<View>(TheatreR.id.player_wrapper)!!.layoutParams.height)
    }

    /**
     * A video whose labels require nothing: the theatre shows the disclosure banner, whose tap
     * opens its sheet with the channel's name and the labels.
     */
    @Test
    fun aLabelledVideosDisclosureOpensItsSheetWithTheChannelAndLabels() {
        val data = exampleLabelled(temporary.newFolder(), "VodContentClassificationLabelsQuery")
        val root = open<TheatreModeFragment.Vod>(bundleOf("vodId" to "v3003"), "Endgames, last week", data).get().window.decorView
        val banner = root.context.getString(StringsR.string.ccl_disclosure_label)
        assertEquals(listOf(banner), disclosure(root))
        clickText(root, banner)
        val sheet = listOf(
            root.context.getString(StringsR.string.ccl_stopsign_desc, "example_live"),
            root.context.getString(StringsR.string.ccl_stopsign_labels, "Drugs, Violence"),
        )
        waitUntil { texts(root).containsAll(sheet) }
        assertTrue(texts(root).toString(), texts(root).containsAll(sheet))
    }

    /**
     * A video whose labels are sign-posted as mature: its stop sign's data source gates the stream
     * (until the viewer continues), so the picture-in-picture window that the activity sets up
     * offers no play or pause action (a gated stream's window is swiped away).
     */
    @Test
    fun aSignPostedVideosPictureInPictureOffersNoPlayback() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val actions = pictureInPictureActions()
        val data = exampleLabelled(temporary.newFolder(), "VodContentClassificationLabelsQuery", "SIGN_POST_TYPE_MATURE")
        open<TheatreModeFragment.Vod>(bundleOf("vodId" to "v3003"), "Endgames, last week", data)
        waitUntil { actions.lastOrNull()?.isEmpty() == true }
        assertEquals(emptyList<RemoteAction>(), actions.last())
    }

    /**
     * A moderator of the video's channel (`CanModerateChannelQuery`) deletes a chat-replay message from its overflow
     * menu (`DeleteVideoCommentMutation`): that message leaves the replay list, the other stays.
     */
    @Test
    fun aModeratorsDeleteTakesThatChatReplayMessageAloneOffTheList() {
        val data = temporary.newFolder().also { File("../../stubs/backend/example").copyRecursively(it) }
        fun comment(id: String, text: String) = """{"cursor": null, "node": {"__typename": "VideoComment", "commenter": {"id": "3001", "displayName": "Chess_Fan", "login": "chess_fan"},
            "contentOffsetSeconds": 0, "createdAt": "2026-12-14T18:00:00Z", "id": "$id", "message": {"fragments": [{"emote": null, "text": "$text"}],
            "userBadges": [], "userColor": null}, "video": {"id": "3003", "owner": {"id": "2002"}}}}"""
        File(data, "gql/VideoCommentsQuery.json").writeText("""{"data": {"video": {"comments": {"edges": [${comment("c1", "what a sacrifice")}, ${comment("c2", "the rook was hanging")}]}}}}""")
        File(data, "gql/CanModerateChannelQuery.json").writeText("""{"data": {"user": {"self": {"isModerator": true}}}}""")
        File(data, "gql/DeleteVideoCommentMutation.json").writeText("""{"data": {"deleteVideoComment": {"comment": {"id": "c1"}}}}""")
        signInExampleUser()
        val theatre = open<TheatreModeFragment.Vod>(bundleOf("vodId" to "v3003"), "Endgames, last week", data).get()
            .supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Vod>().single()
        val root = theatre.requireView()
        // As a device's first draw of the player's TextureView does: the player plays, and its position reaches the replay.
        giveItsPlayerASurface(theatre)
        fun shown(text: String) = texts(root).any { text in it }
        waitUntil { shown("what a sacrifice") && shown("the rook was hanging") }
        assertTrue(texts(root).toString(), shown("what a sacrifice") && shown("the rook was hanging"))

        val line = views(root).first { it.id == TheatreR.id.chomment_text_view && texts(it).any { "what a sacrifice" in it } }
        val overflow = (line.parent as View).findViewById<View>(TheatreR.id.overflow_image_view)
        val deleteItem = { views(root).firstOrNull { it.id == TheatreR.id.delete_chomment_view && it.isShown } }
        // The menu offers moderation once the moderator answer has come back: it is opened again until then.
        waitUntil { deleteItem() != null || overflow.performClick() && false }
        (deleteItem() ?: throw AssertionError("The overflow menu offered no delete")).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val delete = backend!!.receivedBody("DeleteVideoCommentMutation")
        assertTrue(delete, "\"commentID\":\"c1\"" in delete)
        waitUntil { !shown("what a sacrifice") }
        assertFalse(texts(root).toString(), shown("what a sacrifice"))
        assertTrue(texts(root).toString(), shown("the rook was hanging"))
    }

    /**
     * A moderator's ban from the overflow menu of a chat-replay message whose author's account is gone (no commenter):
     * no ban is sent, and no "banning" progress is left showing.
     */
    @Test
    fun aModeratorsBanOfAMessageWithNoAuthorLeavesNoProgressShowing() {
        val data = temporary.newFolder().also { File("../../stubs/backend/example").copyRecursively(it) }
        File(data, "gql/VideoCommentsQuery.json").writeText("""{"data": {"video": {"comments": {"edges": [{"cursor": null, "node": {"__typename": "VideoComment",
            "commenter": null, "contentOffsetSeconds": 0, "createdAt": "2026-12-14T18:00:00Z", "id": "c1", "message": {"fragments": [{"emote": null,
            "text": "what a sacrifice"}], "userBadges": [], "userColor": null}, "video": {"id": "3003", "owner": {"id": "2002"}}}}]}}}}""")
        File(data, "gql/CanModerateChannelQuery.json").writeText("""{"data": {"user": {"self": {"isModerator": true}}}}""")
        signInExampleUser()
        val theatre = open<TheatreModeFragment.Vod>(bundleOf("vodId" to "v3003"), "Endgames, last week", data).get()
            .supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Vod>().single()
        val root = theatre.requireView()
        giveItsPlayerASurface(theatre)
        waitUntil { views(root).any { it.id == TheatreR.id.chomment_text_view && texts(it).any { "what a sacrifice" in it } } }
        val line = views(root).first { it.id == TheatreR.id.chomment_text_view && texts(it).any { "what a sacrifice" in it } }
        val overflow = (line.parent as View).findViewById<View>(TheatreR.id.overflow_image_view)
        val ban = { views(root).firstOrNull { it.id == TheatreR.id.ban_user_view && it.isShown } }
        // As above, the menu is opened again until the moderator answer has come back.
        waitUntil { ban() != null || overflow.performClick() && false }
        (ban() ?: throw AssertionError("The overflow menu offered no ban")).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse("A progress dialog is left showing", (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing == true)
    }

    /**
     * The example video playing (its view given a surface, as a device's first draw does): its seek bar spans the
     * video's length (an hour); a drag of its thumb to 20:00 seeks the player there, and the position the theatre
     * shows runs on from there on the device's clock; the position label's tap opens the seek-to dialog, whose pick
     * of 40:00 seeks there too.
     */
    @Test
    fun theVideosSeekBarSpansItAndItsDragOrTheSeekToDialogSeeksThePlayer() {
        val theatre = theExampleVideoPlaying()
        val activity = theatre.requireActivity()
        val root = theatre.requireView()
        val seekbar = views(root).filterIsInstance<SeekBar>().single()
        assertEquals("The seek bar's max", 3600, seekbar.max)
        val position = root.findViewById<TextView>(OverlayR.id.current_position_text)!!

        // A drag, as the seek bar tells its listener: the touch starts, the thumb moves (by the user), the touch ends.
        val drag = shadowOf(seekbar).onSeekBarChangeListener ?: throw AssertionError("The seek bar takes no drag")
        drag.onStartTrackingTouch(seekbar)
        seekbar.progress = 1200
        drag.onProgressChanged(seekbar, 1200, true)
        drag.onStopTrackingTouch(seekbar)
        shownOnFrom(position, 1200).let { (shown, passed) -> assertTrue("Shown $passed s after the drag to 20:00: $shown s", shown in 1201..1200 + passed) }

        position.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SeekToDialogTag")?.view
            ?: throw AssertionError("The position label's tap opened no seek-to dialog")
        // The pickers start at the position shown (0:20:0x): 0:40:00 is picked.
        dialog.findViewById<NumberPicker>(OverlayR.id.minute_input).value = 40
        dialog.findViewById<NumberPicker>(OverlayR.id.second_input).value = 0
        dialog.findViewById<View>(OverlayR.id.submit_button).performClick()
        shownOnFrom(position, 2400).let { (shown, passed) -> assertTrue("Shown $passed s after the pick of 40:00: $shown s", shown in 2401..2400 + passed) }
    }

    /**
     * The example video playing, before any tap: the overlay that the theatre starts with shows its play/pause button,
     * which offers to pause; its tap pauses the video: the button offers to resume, and the position shown holds while
     * the device's clock runs on.
     */
    @Test
    fun thePlayingVideosOverlayShowsItsPlayPauseButtonWhoseTapPausesIt() {
        val root = theExampleVideoPlaying().requireView()
        val button = root.findViewById<View>(OverlayR.id.play_pause_button)!!
        assertTrue("The overlay", (root.findViewById<View>(OverlayR.id.play_pause_container)!!.parent as View).isShown)
        assertTrue("The shown overlay's play/pause button is hidden", button.isShown)
        // Playing, the position shown runs on from the start; paused, it holds there for the 20 s the clock runs on.
        val position = root.findViewById<TextView>(OverlayR.id.current_position_text)!!
        val played = shownOnFrom(position, 0).first
        assertTrue("The position shown while playing: $played s", played > 0)
        button.performClick()
        val resume = root.context.getString(StringsR.string.resume_vod_talkback)
        waitUntil { button.contentDescription == resume }
        assertEquals("The play/pause button", resume, button.contentDescription)
        assertEquals("The position shown from $played s, and the clock's seconds that passed", played to 20, shownOnFrom(position, played))
    }

    /**
     * The subscribed example user's Subscribed button in the video's metadata opens the subscribe
     * page in the theatre's chat overlay, which hides the player's controls and collapses its
     * metadata (the overlay and the metadata the chat overlay hides are the ones shown).
     */
    @Test
    fun theSubscribePageInTheChatOverlayHidesThePlayersControlsAndCollapsesItsMetadata() {
        signInExampleUser()
        val root = open<TheatreModeFragment.Vod>(bundleOf("vodId" to "v3003"), "Endgames, last week").get()
            .supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Vod>().single().requireView()
        val controls = root.findViewById<View>(OverlayR.id.settings_button)!!.parent as View
        val metadata = root.findViewById<View>(TheatreR.id.metadata_channel_name)!!.parent as View
        val subscribed = root.context.getString(StringsR.string.subscribed)
        waitUntil { shownText(root, subscribed) != null }
        // The subscribe page is inflated with the theatre's later views, on the main looper's clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, controls.visibility)
        clickText(root, subscribed)
        waitUntil { root.findViewById<View>(TheatreR.id.sub_content_container)?.isShown == true }
        assertTrue("No subscribe page", root.findViewById<View>(TheatreR.id.sub_content_container)?.isShown == true)
        assertEquals("The player's controls", View.GONE, controls.visibility)
        assertEquals("The player's metadata", View.GONE, metadata.visibility)
    }

    /**
     * The example video opened in its theatre and playing (its view given a surface, as a device's first draw does):
     * the theatre, once the overlay's play/pause button offers to pause (it is gone while the player loads).
     */
    private fun theExampleVideoPlaying(): TheatreModeFragment.Vod {
        val theatre = open<TheatreModeFragment.Vod>(bundleOf("vodId" to "v3003"), "Endgames, last week").get()
            .supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Vod>().single()
        val button = theatre.requireView().findViewById<View>(OverlayR.id.play_pause_button)!!
        giveItsPlayerASurface(theatre)
        val pause = button.context.getString(StringsR.string.pause_vod_talkback)
        waitUntil { button.visibility == View.VISIBLE && button.contentDescription == pause }
        assertEquals("The play/pause button", View.VISIBLE to pause, button.visibility to button.contentDescription)
        return theatre
    }

    /**
     * The position that [position] shows in seconds ("20:03" is 1203) once it moves on from [seconds], the device's
     * clock let run half a second at a time for at most 20 s, and the seconds of the clock that passed: the label
     * takes the player's position on the video time's ticks, a tick late, which RxJava spaces by the wall clock (a
     * periodic task's drift correction), hardly moving meanwhile.
     */
    private fun shownOnFrom(position: TextView, seconds: Int): Pair<Int, Int> {
        fun shown() = position.text.split(":").fold(0) { total, part -> total * 60 + part.toInt() }
        var passedMs = 0
        while (shown() == seconds && passedMs < 20_000) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            passedMs += 500
        }
        return shown() to passedMs / 1000
    }

    /**
     * The disclosure banner's texts that [root] shows once the stand-in has answered the video's
     * labels query (it shows at once).
     */
    private fun disclosure(root: View): List<String> {
        val banners = listOf(StringsR.string.ccl_disclosure_label, StringsR.string.ccl_disclosure_label_error).map(root.context::getString)
        backend!!.receivedBody("VodContentClassificationLabelsQuery")
        waitUntil(2_000) { texts(root).any { it in banners } }
        return texts(root).filter { it in banners }
    }

    /**
     * Opens the stream destination with [args] in the main activity, the back end's stand-in
     * answering from [data], and waits until its theatre ([T]) shows [title].
     */
    private inline fun <reified T : Fragment> open(args: Bundle, title: String, data: File = File("../../stubs/backend/example")): ActivityController<MainActivity> {
        // The playlist host has no setting in this build: the stand-in serves it at the loopback address.
        backend = Backend.start(data, listOf("usher.ttvnw.net"))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.mNavigationController.navigateTo(Destinations.Stream, args, null)

        val deadline = System.currentTimeMillis() + 20_000
        while (activity.supportFragmentManager.fragments.filterIsInstance<T>().none { it.view?.shows(title) == true } &&
            System.currentTimeMillis() < deadline
        ) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView().shows(title))
        return controller
    }

    private fun View.shows(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).shows(text) }
        else -> false
    }
}
