package tv.twitch.android.shared.broadcast.ivs.sdk

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.app.broadcast.IrlBroadcastParams
import tv.twitch.android.app.broadcast.IrlBroadcastStartData
import tv.twitch.android.app.broadcast.StartBroadcastParams
import tv.twitch.android.app.broadcast.ingest.IngestServerModel
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.provider.experiments.helpers.BroadcastExperimentData
import tv.twitch.android.provider.experiments.helpers.BroadcastType
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.IvsBroadcastEvent
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.IvsBroadcastSession
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.IvsSessionConfig
import tv.twitch.android.shared.broadcast.ivs.sdk.devices.CameraPreviewDevices
import tv.twitch.android.shared.broadcast.ivs.sdk.devices.SystemMicrophoneDevice

@RunWith(RobolectricTestRunner::class)
class IvsSessionRxWrapperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val experiment = object : IvsBroadcastingExperiment {
        override fun isIrlBrbSceneEnabled() = false
        override fun isGameBroadcastScenesEnabled() = false
        override fun isSystemAudioCaptureEnabled() = false
        override fun getMicrophoneGain(): Float? = null
        override fun isDynamicResolutionEnabled() = false
        override fun getBroadcastExperimentsData(type: BroadcastType) = emptyList<BroadcastExperimentData>()
    }
    private val wrapper = IvsSessionRxWrapper(
        context,
        CameraPreviewDevices(context, EmptyDataUpdater(), EmptyDataUpdater()),
        SystemMicrophoneDevice(),
        experiment,
        IvsBroadcastSession(context, experiment),
        EmptyDataUpdater(),
        EmptyDataUpdater(),
    )

    private val startData = IrlBroadcastStartData(
        "live_key",
        "irl",
        IrlBroadcastParams(
            IngestServerModel(serverUrl = "rtmps://ingest.example/app/{stream_key}"),
            StartBroadcastParams(1, "Just Chatting", "title", "en", null)
        )
    )

    @Test
    fun anIrlBroadcastGoesLiveOnTheIngestServerAndEndsWhenStopped() {
        val events = wrapper.observeBroadcastEvents().test()
        wrapper.initialize(IvsSessionConfig(BroadcastType.IRL_BROADCAST, 1280, 720, 1000, 3000))

        wrapper.start(startData)
        shadowOf(Looper.getMainLooper()).idle()
        wrapper.stop()
        shadowOf(Looper.getMainLooper()).idle()

        events.assertValues(IvsBroadcastEvent.Connecting, IvsBroadcastEvent.Connected, IvsBroadcastEvent.Disconnected(null))
    }
}
