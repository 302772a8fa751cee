/*
 * Exercises FreeformTagsTextInputPresenter attached to a real FreeformTagsViewDelegate. Text is
 * set on the view's EditText, the main looper is drained so the presenter sees the change, and
 * submit events are collected from observeTagInputEvents. The tests cover splitting on both ASCII
 * and full-width commas, and the length limit that disables the submit button.
 */
package tv.twitch.android.shared.tags.freeform

import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.shared.tags.R
import tv.twitch.android.shared.tags.freeform.FreeformTagsTextInputPresenter.TagInputEvent

@RunWith(RobolectricTestRunner::class)
class FreeformTagsTextInputPresenterTest {
    private val view = FreeformTagsViewDelegate(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    private val presenter = FreeformTagsTextInputPresenter().apply { attach(view.textInput) }
    /**
     * The subscription is made when the test instance is built, before anything is typed, so every
     * submit event is captured. Other event kinds are ignored.
     */
    private val submitted = mutableListOf<TagInputEvent.TagInputSubmitted>().also { list ->
        presenter.observeTagInputEvents().subscribe { if (it is TagInputEvent.TagInputSubmitted) list += it }
    }

    private fun type(text: String) {
        view.contentView.findViewById<EditText>(R.id.text_input)!!.setText(text)
        // Runs whatever the text change queued on the main looper, so the presenter's state is
        // current before the test acts or asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun submittingCommaSeparatedTextSubmitsOneTagEach() {
        type("speedrun, cozy\uFF0Cchill")
        view.contentView.findViewById<android.view.View>(R.id.submit_button)!!.performClick()
        // The click's effects go through the main looper as well, so it is drained again before
        // the events are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(TagInputEvent.TagInputSubmitted(listOf(FreeformTag("speedrun"), FreeformTag("cozy"), FreeformTag("chill")))),
            submitted
        )
    }

    @Test
    fun aLatestTagOverTwentyFiveCharactersCannotBeSubmitted() {
        type("cozy, " + "x".repeat(26))

        // The last tag is 26 characters, one over the limit of 25, so the button is disabled as
        // soon as the text is set, without any click.
        assertFalse(view.contentView.findViewById<android.view.View>(R.id.submit_button)!!.isEnabled)
    }
}
