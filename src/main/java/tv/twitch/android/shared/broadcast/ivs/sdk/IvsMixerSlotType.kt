/*
 * Names four fixed IVS mixer slots and turns each one into an SDK slot configuration. Each object
 * carries its slot name, and toMixerSlot adds a z-index and the preferred audio or video device
 * for that kind of slot.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk

import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.amazonaws.ivs.broadcast.Device

/**
 * Sealed class representing an IVS Broadcast SDK Mixer Slot.
 */
sealed class IvsMixerSlotType(val name: String) {
    object Default: IvsMixerSlotType("system_capture")
    object SceneOverlay: IvsMixerSlotType("scene_overlay")
    object Microphone: IvsMixerSlotType("microphone")
    object Camera: IvsMixerSlotType("camera")

    companion object

    fun toMixerSlot(): BroadcastConfiguration.Mixer.Slot {
        return BroadcastConfiguration.Mixer.Slot.with { slot ->
            slot.name = name

            // Higher z-index layers draw on top: the camera at 2 sits above the overlay at 1,
            // which sits above the system capture and microphone slots at 0.
            when (this) {
                Default -> {
                    slot.setzIndex(0)
                    slot.preferredAudioInput = Device.Descriptor.DeviceType.SYSTEM_AUDIO
                }
                Microphone -> {
                    slot.setzIndex(0)
                    slot.preferredAudioInput = Device.Descriptor.DeviceType.MICROPHONE
                }
                SceneOverlay -> {
                    slot.setzIndex(1)
                }
                Camera -> {
                    slot.setzIndex(2)
                    slot.preferredVideoInput = Device.Descriptor.DeviceType.CAMERA
                }
            }
            slot
        }
    }
}
