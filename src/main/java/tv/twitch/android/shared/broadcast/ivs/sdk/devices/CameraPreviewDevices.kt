/*
 * Manages the one camera attached to an IvsSession and publishes two kinds of state: preview
 * status through previewCreationStatusUpdater and the chosen camera through selectedCameraUpdater.
 * Binding takes the first matching front or back camera from the IVS presets. It then either
 * exchanges that camera for the current one or attaches it and binds it to the camera mixer slot.
 * The resulting device is stored in activeCameraDevice by the session callbacks. Camera preview
 * creation runs inside session.awaitDeviceChanges and reads that field only when the block runs.
 * Unbinding clears both the device and the selected-camera state.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.devices

import android.content.Context
import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.amazonaws.ivs.broadcast.BroadcastException
import com.amazonaws.ivs.broadcast.Device
import com.amazonaws.ivs.broadcast.ImageDevice
import com.amazonaws.ivs.broadcast.Presets
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.shared.broadcast.ivs.sdk.IvsMixerSlotType
import tv.twitch.android.shared.broadcast.ivs.sdk.IvsSession
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewUnavailabilityReason
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera

/**
 * This class is responsible for handling camera related devices.
 */
class CameraPreviewDevices @Inject constructor(
    private val context: Context,
    private val previewCreationStatusUpdater: DataUpdater<PreviewCreationStatus>,
    private val selectedCameraUpdater: DataUpdater<SelectedCamera>
) {
    /**
     * Null until an attach callback stores a device. An exchange callback replaces it, and
     * unbinding resets it to null.
     */
    private var activeCameraDevice: ImageDevice? = null

    /**
     * Bind camera and create preview
     */
    fun bindCameraAndCreatePreview(
        session: IvsSession,
        isFrontCamera: Boolean,
        isAspectFit: Boolean
    ) {
        // Binding goes first so the preview block that follows reads the camera this call
        // selected.
        bindCameraDevice(session, isFrontCamera)
        maybeCreateCameraPreview(session, isAspectFit)
    }

    /**
     * Create preview view if there is activeCameraDevice.
     */
    fun maybeCreateCameraPreview(session: IvsSession, isAspectFit: Boolean) {
        // If no camera is active when the block runs, nothing is pushed and the preview status
        // keeps its previous value.
        session.awaitDeviceChanges {
            activeCameraDevice?.let { device ->
                val mode =
                    if (isAspectFit) BroadcastConfiguration.AspectMode.FIT else BroadcastConfiguration.AspectMode.FILL
                try {
                    val previewView = device.getPreviewView(mode)
                    previewCreationStatusUpdater.pushUpdate(
                        PreviewCreationStatus.Created(
                            previewView!!
                        )
                    )
                } catch (e: BroadcastException) {
                    // On failure the exception goes to the session instead of a status update, so
                    // observers keep the old status.
                    session.onBroadcastException(e)
                }
            }
        }
    }

    /**
     * Create preview for the session native sdk.
     */
    fun maybeCreateSessionPreview(session: IvsSession) {
        val previewView = session.getPreviewView()
        // Uses the session's own preview instead of a camera device. A null view maps straight to
        // NotAvailable, never Pending.
        val creationStatus = if (previewView != null) {
            PreviewCreationStatus.Created(previewView)
        } else {
            PreviewCreationStatus.NotAvailable
        }
        previewCreationStatusUpdater.pushUpdate(creationStatus)
    }

    /**
     * Reset the preview
     */
    fun resetPreview(streamNotStarted: Boolean) {
        // Before the stream starts, the status is Pending with a reason. Otherwise it becomes
        // NotAvailable.
        if (streamNotStarted) {
            previewCreationStatusUpdater.pushUpdate(
                PreviewCreationStatus.Pending(PreviewUnavailabilityReason.StreamNotStarted)
            )
        } else {
            previewCreationStatusUpdater.pushUpdate(PreviewCreationStatus.NotAvailable)
        }
    }

    /**
     * bind and unbind cameras
     */
    fun bindAndUnbindCameras(session: IvsSession, bindFront: Boolean, bindBack: Boolean) {
        // Front takes priority: with bindFront and bindBack both true, only the front camera is
        // bound. With neither set, the active camera is removed.
        if (bindFront) {
            bindCameraDevice(session = session, isFrontCamera = true)
        } else if (bindBack) {
            bindCameraDevice(session = session, isFrontCamera = false)
        } else {
            session.awaitDeviceChanges {
                // unbind cameras
                activeCameraDevice?.let { device ->
                    session.unbindFromMixer(device)
                    session.detachDevice(device)
                }
                // Cleared even when no device was active, so the next bind takes the attach path
                // instead of exchange.
                activeCameraDevice = null
                selectedCameraUpdater.pushUpdate(SelectedCamera.None)
            }
        }
    }

    /**
     * Bind active camera parameters
     */
    private fun bindCameraDevice(session: IvsSession, isFrontCamera: Boolean) {
        val devices = if (isFrontCamera) {
            Presets.Devices.FRONT_CAMERA(context)
        } else {
            Presets.Devices.BACK_CAMERA(context)
        }

        // Note that `devices` may be empty.
        val selectedDevice = devices.firstOrNull {
            val position = if (isFrontCamera) {
                Device.Descriptor.Position.FRONT
            } else {
                Device.Descriptor.Position.BACK
            }

            it.position == position && it.type == Device.Descriptor.DeviceType.CAMERA
        }

        if (selectedDevice != null) {
            // Exchanging keeps the existing mixer slot. bindToMixer is called only on the
            // fresh-attach path.
            activeCameraDevice?.let { device ->
                session.exchangeDevices(device, selectedDevice) { newDevice ->
                    activeCameraDevice = newDevice as ImageDevice
                }
            } ?: run {
                session.attachDevice(selectedDevice) { newDevice ->
                    activeCameraDevice = newDevice as ImageDevice
                    // Sets up an IVS Mixer slot with `newDevice`
                    session.bindToMixer(newDevice, IvsMixerSlotType.Camera.name)
                }
            }
            // Pushed as soon as a matching descriptor is found, without waiting for the attach or
            // exchange callback.
            selectedCameraUpdater.pushUpdate(if (isFrontCamera) SelectedCamera.FrontCamera else SelectedCamera.BackCamera)
        } else {
            // Reports None but leaves any currently active camera attached and bound.
            selectedCameraUpdater.pushUpdate(SelectedCamera.None)
        }
    }
}
