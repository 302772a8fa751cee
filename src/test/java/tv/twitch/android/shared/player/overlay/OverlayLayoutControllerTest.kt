/*
 * Checks OverlayLayoutController together with the player overlay view it manages, inside a real
 * FragmentActivity. One controller lives for the whole test, and overlays are created against it
 * through PlayerOverlayViewDelegate.createAndAddToContainer. The tests show that state set on the
 * controller before an overlay exists reaches the overlay once it is made. They also show that
 * toggling a shown overlay hides it, returns false and emits HideOverlay.
 */
package tv.twitch.android.shared.player.overlay

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.cast.framework.CastStateListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Experience
import tv.twitch.android.shared.chromecast.IChromecastHelper
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences

@RunWith(RobolectricTestRunner::class)
class OverlayLayoutControllerTest {
    /**
     * setup() drives the activity through its start lifecycle so views can be inflated from it.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val landscapeChatHelper = LandscapeChatHelper(
        activity, TheatreLayoutPreferences(activity, activity.getSharedPreferences("theatre", 0)), Experience()
    )
    /**
     * A Chromecast helper that reports no device and no connection, and ignores listener
     * registration, so the overlay takes its non-cast path.
     */
    private val noCast = object : IChromecastHelper {
        override val isPlaying = false
        override val isConnected = false
        override val playerState = 0
        override val currentPosition = 0L
        override val mediaDuration = 0L
        override val isCastDeviceAvailable = false
        override fun showChromecastUi() = false
        override fun addCastStateListener(listener: CastStateListener) = Unit
        override fun removeCastStateListener(listener: CastStateListener) = Unit
    }
    /**
     * Shared by every overlay made in the test. It holds settings such as the chat button's
     * visibility before any overlay exists.
     */
    private val controller = OverlayLayoutController(landscapeChatHelper)

    /**
     * Each call adds a new overlay to a fresh FrameLayout, wired to the shared controller and the
     * no-cast helper.
     */
    private fun createOverlay() = PlayerOverlayViewDelegate.createAndAddToContainer(
        activity, FrameLayout(activity), controller, noCast, landscapeChatHelper
    )

    @Test
    fun anOverlayMadeLaterTakesTheChatButtonStateSetBefore() {
        // Set while no overlay exists yet. The overlay made on the next line must still pick it
        // up.
        controller.setChatButtonVisible(false)
        val overlay = createOverlay()

        assertEquals(View.GONE, overlay.contentView.findViewById<View>(R.id.chat_mode_button)!!.visibility)
    }

    @Test
    fun toggleHidesAShownOverlayAndReportsIt() {
        val overlay = createOverlay()
        overlay.show()
        // The test subscribes after show(), so the only recorded event is the one caused by the
        // toggle.
        val events = controller.getOverlayLayoutEvents().test()

        // false here means the overlay ended up hidden.
        assertFalse(controller.toggleOverlay())
        assertEquals(View.GONE, overlay.visibility)
        events.assertValue(OverlayLayoutEvents.HideOverlay)
    }
}
