/*
 * Checks TheatreLayoutPreferences' observers for the one-chat position and the first-time
 * onboarding step. Each observer must emit the stored value on subscription and then later writes.
 * The values must persist when read by a new instance over the same file, and resetting onboarding
 * must return the step to NotStarted.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.models.chat.OneChatFtueStep
import tv.twitch.android.models.chat.OneChatHorizontalPosition
import tv.twitch.android.models.chat.OneChatPosition

@RunWith(RobolectricTestRunner::class)
class TheatreLayoutPreferencesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Each call builds a new instance over the same named file, so reading through prefs() checks
     * what was stored, not an in-memory copy.
     */
    private fun prefs() = TheatreLayoutPreferences(context, context.getSharedPreferences("theatre_layout", Context.MODE_PRIVATE))

    @Test
    fun theChatPositionObserverGivesTheStoredPositionThenEachMove() {
        val prefs = prefs()
        val observed = prefs.oneChatPositionObserver().test()

        // Vertical and horizontal positions are written separately. Only the first and last
        // emissions are asserted, so the number of values in between is not pinned.
        prefs.setOneChatVerticalPosition(0)
        prefs.setOneChatHorizontalPosition(OneChatHorizontalPosition.Right)
        shadowOf(Looper.getMainLooper()).idle()

        // On an empty store the first emitted position is 100 with Left.
        assertEquals(OneChatPosition(100, OneChatHorizontalPosition.Left), observed.values().first())
        assertEquals(OneChatPosition(0, OneChatHorizontalPosition.Right), observed.values().last())
        assertEquals(OneChatPosition(0, OneChatHorizontalPosition.Right), prefs().oneChatPosition)
    }

    @Test
    fun theFtueStepIsStoredObservedOnceAStepAndResetToNotStarted() {
        val prefs = prefs()
        val observed = prefs.oneChatFtueStepObserver().test()

        prefs.oneChatCurrentFtueStep = OneChatFtueStep.TapToCloseChat
        // The same step is written twice. The expected list further down holds TapToCloseChat only
        // once, so repeating a value must not emit again.
        prefs.oneChatCurrentFtueStep = OneChatFtueStep.TapToCloseChat
        shadowOf(Looper.getMainLooper()).idle()
        // A new instance reads the step back, so the write reached the file.
        assertEquals(OneChatFtueStep.TapToCloseChat, prefs().oneChatCurrentFtueStep)

        prefs.resetOneChatOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        // The full sequence: the stored default, the single change, then the reset value.
        assertEquals(listOf(OneChatFtueStep.NotStarted, OneChatFtueStep.TapToCloseChat, OneChatFtueStep.NotStarted), observed.values())
    }
}
