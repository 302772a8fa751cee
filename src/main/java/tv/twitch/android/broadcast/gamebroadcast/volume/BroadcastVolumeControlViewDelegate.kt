/*
 * Shows the broadcast volume controls and turns user drags on two seek bars into decibel
 * adjustment events for the presenter. Each bar's progress is an offset from MIN_EXPECTED_DB, so
 * progress 0..72 stands for -60..12 dB. render writes state back into the bars and level meters,
 * and hides the system audio group when system audio capture is off.
 */
package tv.twitch.android.broadcast.gamebroadcast.volume

import android.widget.SeekBar
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.databinding.BroadcastVolumeControlsBinding
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.ui.elements.listener.SimpleOnSeekBarChangeListener

class BroadcastVolumeControlViewDelegate(
    private val binding: BroadcastVolumeControlsBinding
) : RxViewDelegate<BroadcastVolumeControlPresenter.State, BroadcastVolumeControlViewDelegate.Event>(binding.root) {

    sealed class Event : ViewDelegateEvent {
        data class SystemVolumeChanged(val dbAdjustment: Float) : Event()
        data class MicrophoneVolumeChanged(val dbAdjustment: Float) : Event()
    }

    init {
        with(binding) {
            systemAudioVolumeSeekBar.initSeekBar {
                // The lambda receives the decibel value, not the raw progress, because initSeekBar
                // has already added MIN_EXPECTED_DB.
                pushEvent(Event.SystemVolumeChanged(it.toFloat()))
            }
            microphoneVolumeSeekBar.initSeekBar {
                pushEvent(Event.MicrophoneVolumeChanged(it.toFloat()))
            }
        }
    }

    override fun render(state: BroadcastVolumeControlPresenter.State) {
        with(binding) {
            systemAudioGroup.visibilityForBoolean(state.isSystemAudioCaptureEnabled)
            volumeMenuSubtitle.setText(if(state.isSystemAudioCaptureEnabled) {
                R.string.stream_volume_menu_subtitle
            } else {
                R.string.stream_volume_microphone_only_menu_subtitle
            })

            // Progress is the dB value minus MIN_EXPECTED_DB, e.g. -6 dB becomes 54 and 12 dB
            // becomes 72; toInt truncates fractional decibels.
            systemAudioVolumeSeekBar.progress = state.systemAudioAdjustmentDb.toInt() - MIN_EXPECTED_DB.toInt()
            systemAudioVolumeLevel.rms = state.systemAudioRms

            microphoneVolumeSeekBar.progress = state.microphoneAdjustmentDb.toInt() - MIN_EXPECTED_DB.toInt()
            microphoneVolumeLevel.rms = state.microphoneRms
        }
    }

    private fun SeekBar.initSeekBar(dbProcessor: (level: Int) -> Unit) {
        // Sets max to 72, so one progress step is one decibel and the bar spans -60..12 dB
        // inclusive.
        max = (MAX_EXPECTED_DB - MIN_EXPECTED_DB).toInt()
        setOnSeekBarChangeListener(SimpleOnSeekBarChangeListener { progress, fromUser ->
            if(fromUser) {
                dbProcessor(progress + MIN_EXPECTED_DB.toInt())
            }
        })
    }

    companion object {
        const val MIN_EXPECTED_DB = -60f
        const val MAX_EXPECTED_DB = 12f
    }
}
