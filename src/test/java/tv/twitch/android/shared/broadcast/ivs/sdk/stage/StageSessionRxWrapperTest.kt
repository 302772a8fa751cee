package tv.twitch.android.shared.broadcast.ivs.sdk.stage

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.amazonaws.ivs.broadcast.DeviceDiscovery
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sun.misc.Unsafe
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent.ConnectionStateChanged
import tv.twitch.android.shared.broadcast.ivs.sdk.tracking.IvsBroadcastTracker

/**
 * A guest joins the call's stage with their token, publishes their camera and microphone, and
 * leaves; the call screens follow the stage's states.
 */
@RunWith(RobolectricTestRunner::class)
class StageSessionRxWrapperTest {
    /** A collaborator this path never calls. */
    private inline fun <reified T> unused(): T = Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.let { (it.get(null) as Unsafe).allocateInstance(T::class.java) as T }

    @Test
    fun joiningConnectsAndPublishesThenLeavingDisconnects() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val session = IvsStageSession(context)
        val wrapper = StageSessionRxWrapper(
            unused<IvsBroadcastTracker>(), session, StagesUserPreviewDevices(DeviceDiscovery(context)), Schedulers.trampoline()
        )
        val events = wrapper.stageEventObserver().test()

        wrapper.initializeUserPreview()
        wrapper.join("token")
        wrapper.configureCamera(true, SelectedCamera.FrontCamera, false)
        shadowOf(Looper.getMainLooper()).idle()
        wrapper.leave("done")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(StageConnectionState.Connecting, StageConnectionState.Connected, StageConnectionState.Disconnected),
            events.values().filterIsInstance<ConnectionStateChanged>().map { it.state }
        )
        assertEquals(
            listOf(StageConnectionState.Connected),
            events.values().filterIsInstance<StageEvent.RemoteParticipantPublishStateChanged>().map { it.state }.distinct()
        )
    }
}
