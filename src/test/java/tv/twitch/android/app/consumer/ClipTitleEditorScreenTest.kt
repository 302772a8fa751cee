/*
 * Tests the clip title editor: a bare host activity asks the editor's router to start it, and the
 * intent Robolectric records is used to build the real editor activity. Each test types a title
 * into the title field, selects the publish menu item and drains the main looper. A non-blank
 * title ends with the editor finishing with RESULT_OK and handing back the clip under the new
 * title. A title of only whitespace leaves the editor open with its no-title error.
 */
package tv.twitch.android.app.consumer

import android.app.Activity
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.clip.editor.ClipEditorRouter
import tv.twitch.android.feature.clip.editor.R
import tv.twitch.android.feature.clip.editor.edit_title.ClipEditorEditTitleActivity
import tv.twitch.android.feature.clip.editor.network.ClipRawStatusResponse
import tv.twitch.android.models.ThumbnailProperties
import tv.twitch.android.models.ThumbnailUrlsModel
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipAssetType
import tv.twitch.android.models.clips.ClipCreationState
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQualityParser

/**
 * Editing a clip's title: the editor opened with the intent its router builds, injected through the
 * activity's graph, publishing the new title to the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ClipTitleEditorScreenTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))
    private lateinit var editor: ClipEditorEditTitleActivity

    @After
    fun stop() = backend.stop()

    @Before
    fun openTheEditor() {
        // Sets up Firebase's init provider before any activity is built, so Firebase is
        // initialized when the activities start.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val thumbnails = ThumbnailUrlsModel(null, "", null, null)
        val asset = ClipAsset(16.0 / 9, "a1", ClipAssetType.Source, "2026-12-15T11:00:00Z", thumbnails, null, null,
            ClipCreationState.CREATED, ClipQualityParser(), null)
        val clip = ClipModel(null, "OpeningSlug", "An opening", "t1", 30, 0, null, null, null, "Example_Live",
            "example_live", 2002, null, false, null, null, false, null, null, null, ThumbnailProperties(), asset, emptyList())
        // Under Robolectric this start is recorded rather than launched; the next line takes that
        // intent with nextStartedActivity and builds the editor from it, with the clip extras the
        // router put in.
        ClipEditorRouter().showClipEditorEditTitleActivity(host, clip, ClipRawStatusResponse())
        editor = Robolectric.buildActivity(ClipEditorEditTitleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun publish(title: String) {
        editor.requireViewById<EditText>(R.id.clip_title).setText(title)
        // Selecting the item directly runs the editor's publish handling without inflating or
        // showing a menu.
        editor.onOptionsItemSelected(RoboMenuItem(R.id.clip_edit_publish))
        // Runs the tasks the click queued on the main thread.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aNewTitleIsPublishedAndHandedBack() {
        publish("Checkmate in three")

        // Finishing follows the back end's answer, which can arrive after publish returns, so it
        // is awaited before the asserts.
        waitUntil { editor.isFinishing }
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The clip comes back as a Parcelable extra under "clipModel", and its title must be the
        // typed one.
        assertEquals("Checkmate in three", shadowOf(editor).resultIntent.getParcelableExtra<ClipModel>("clipModel")?.title)
    }

    @Test
    fun anEmptyTitleIsRefused() {
        // Spaces and a newline with no other characters: the editor must treat this title as
        // empty.
        publish("  \n ")

        // Refused before any request: the editor shows its no-title error and stays open.
        assertTrue(texts(editor.window.decorView).toString(), editor.getString(R.string.no_title) in texts(editor.window.decorView))
        assertFalse(editor.isFinishing)
    }
}
