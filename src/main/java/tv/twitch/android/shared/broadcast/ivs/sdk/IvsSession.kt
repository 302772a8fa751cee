package tv.twitch.android.shared.broadcast.ivs.sdk

import com.amazonaws.ivs.broadcast.BroadcastException
import com.amazonaws.ivs.broadcast.Device
import com.amazonaws.ivs.broadcast.ImagePreviewView
import com.amazonaws.ivs.broadcast.TypedLambda

/**
 * The device side of an SDK session, as the device helpers use it: attaching, exchanging and
 * detaching devices, binding them to mixer slots, and handing SDK errors back to the session.
 */
interface IvsSession {
    fun getPreviewView(): ImagePreviewView?

    fun attachDevice(descriptor: Device.Descriptor, lambda: TypedLambda<Device>?)

    fun awaitDeviceChanges(task: Runnable)

    fun exchangeDevices(old: Device, next: Device.Descriptor, lambda: TypedLambda<Device>?)

    fun detachDevice(device: Device)

    fun bindToMixer(device: Device, slot: String): Boolean

    fun unbindFromMixer(device: Device)

    fun onBroadcastException(exception: BroadcastException)
}
