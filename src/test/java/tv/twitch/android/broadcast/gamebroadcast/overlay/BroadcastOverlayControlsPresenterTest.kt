/*
 * Checks that the overlay controls push the right updates into the broadcast when their buttons
 * are tapped. The presenter gets a real button presenter, tracker and router, and three
 * hand-written broadcast sources. The event source never emits. The state source emits a single
 * state: streaming, unmuted, gaming scene. The updater appends every pushed update to a list.
 * After the presenter is attached to an inflated portrait overlay, the test taps the buttons and
 * compares the list against the expected order.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Display
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.gamebroadcast.GameBroadcastIntentHelper
import tv.twitch.android.broadcast.gamebroadcast.StreamControlsRouter
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEvent
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEventConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdate
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdater
import tv.twitch.android.broadcast.gamebroadcast.observables.StreamingState
import tv.twitch.android.broadcast.gamebroadcast.scene.SceneState
import tv.twitch.android.broadcast.tracker.BroadcastOverlayTracker
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.shared.broadcast.ui.BroadcastButtonPresenter
import tv.twitch.android.shared.broadcast.ui.BroadcastButtonViewFactory

@RunWith(RobolectricTestRunner::class)
class BroadcastOverlayControlsPresenterTest {
    /**
     * A new activity is built for each test instance, and it serves as context for the views, the
     * tracker and the button factory.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Every update the presenter pushes ends up here, in the order it was pushed.
     */
    private val updates = mutableListOf<GameBroadcastUpdate>()

    @Test
    fun theOverlayControlsMuteTheMicrophoneAndSwapTheCamera() {
        // The tracker given to the overlay and page view trackers comes from this.
        val analytics = RecordingAnalytics(activity)
        // This is the only state the presenter ever sees, because the state source emits it once
        // and then completes.
        val state = GameBroadcastState(StreamingState.Streaming, isMuted = false, SceneState(Scene.GAMING, null, SelectedCamera.None))
        val presenter = BroadcastOverlayControlsPresenter(
            BroadcastButtonPresenter(BroadcastButtonViewFactory(activity)),
            activity,
            object : GameBroadcastEventConsumer { override fun eventObserver() = Flowable.never<GameBroadcastEvent>() },
            object : GameBroadcastStateConsumer { override fun stateObserver() = Flowable.just(state) },
            object : GameBroadcastUpdater { override fun pushUpdate(event: GameBroadcastUpdate) { updates += event } },
            BroadcastOverlayTracker("mobile_game_broadcast", analytics.tracker,
                PageViewTracker(analytics.tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)),
            StreamControlsRouter(GameBroadcastIntentHelper(PrimaryFragmentActivityType(FragmentActivity::class.java)))
        )
        // The layout is inflated with no parent, and the view delegate below binds to its buttons.
        val root = LayoutInflater.from(activity).inflate(R.layout.broadcast_overlay_portrait, null)
        // Attaching connects the buttons to the presenter; clicks made before this would push
        // nothing.
        presenter.attach(BroadcastOverlayControlsViewDelegate(activity, root))

        // One tap on the mic, then two taps on the swap camera button.
        root.findViewById<View>(R.id.microphone_toggle).performClick()
        root.findViewById<View>(R.id.swap_camera_button).performClick()
        root.findViewById<View>(R.id.swap_camera_button).performClick()

        // Exactly two updates arrive, in tap order: the second swap tap adds no second swap
        // request.
        assertEquals(listOf(GameBroadcastUpdate.MicrophoneToggled, GameBroadcastUpdate.SwapCameraRequested), updates)
    }
}
