package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.data.source.StateObserverRepository

@RunWith(RobolectricTestRunner::class)
class StoriesCameraModeSelectorPresenterTest {
    /** A swipe that brings the video mode to the middle of the row selects it, as a tap on it would. */
    @Test
    fun aSwipeThatCentersTheVideoModeSelectsIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val modes = StateObserverRepository<CameraMode>()
        val presenter = StoriesCameraModeSelectorPresenter(modes)
        val view = ComposeView(activity)
        activity.setContentView(view)
        presenter.attachToComposeView(view)
        presenter.show()
        ShadowLooper.idleMainLooper()
        val selected = modes.dataObserver().test()

        // A finger drawn from the right of the row to its left, as a user swipes.
        val start = SystemClock.uptimeMillis()
        val y = view.height / 2f
        val fromX = view.width * 0.8f
        val toX = view.width * 0.2f
        fun touch(action: Int, x: Float) {
            val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        }
        touch(MotionEvent.ACTION_DOWN, fromX)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10)
        touch(MotionEvent.ACTION_UP, toX)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        selected.assertValuesOnly(CameraMode.Video)
    }
}
