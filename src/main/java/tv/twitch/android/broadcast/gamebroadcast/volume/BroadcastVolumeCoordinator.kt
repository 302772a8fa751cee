/*
 * Holds the live audio stats and the system and microphone gains as observable state, and is
 * shared by every volume presenter as a singleton. Both gains are seeded in init, so subscribers
 * get a value before any setter runs. The stats start with no value until pushStatsUpdate is
 * called. Each setter publishes the new gain and also saves it, and the saved value seeds the gain
 * the next time the coordinator is built.
 */
package tv.twitch.android.broadcast.gamebroadcast.volume

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.ivs.sdk.volume.AudioDeviceStats
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences

/**
 * Shares volume stats and gain state between the volume presenters, persisting gain changes
 * to the broadcasting preferences.
 */
@Singleton
class BroadcastVolumeCoordinator @Inject constructor(
    private val broadcastingSharedPreferences: BroadcastingSharedPreferences,
    private val ivsExperiment: IvsBroadcastingExperiment
) {

    private val volumeStatsObserver: StateObserver<AudioDeviceStats> = StateObserver()
    private val systemVolumeGainObserver: StateObserver<Float> = StateObserver()
    private val microphoneVolumeGainObserver: StateObserver<Float> = StateObserver()

    init {
        // Systems Audio
        systemVolumeGainObserver.pushState(broadcastingSharedPreferences.systemAudioVolumeGain)

        // Micro
        microphoneVolumeGainObserver.pushState(getInitialMicrophoneVolume())
    }

    /**
     * Stats come only from callers such as a microphone stats callback. Nothing is pushed at
     * construction.
     */
    fun pushStatsUpdate(stats: AudioDeviceStats) = volumeStatsObserver.pushState(stats)
    fun observeVolumeStats(): Flowable<AudioDeviceStats> = volumeStatsObserver.stateObserver()

    fun setSystemVolumeGain(gain: Float) {
        // The gain is published before it is saved, so subscribers such as an attached audio
        // device get it without waiting on the preference write.
        systemVolumeGainObserver.pushState(gain)
        broadcastingSharedPreferences.systemAudioVolumeGain = gain
    }
    fun observeSystemVolumeGain(): Flowable<Float> = systemVolumeGainObserver.stateObserver()

    fun setMicrophoneVolumeGain(gain: Float) {
        microphoneVolumeGainObserver.pushState(gain)
        broadcastingSharedPreferences.microphoneVolumeGain = gain
    }
    fun observeMicrophoneVolumeGain(): Flowable<Float> = microphoneVolumeGainObserver.stateObserver()

    private fun getInitialMicrophoneVolume(): Float {
        val gain = broadcastingSharedPreferences.microphoneVolumeGain
        return when {
            // If the preference has never been set, use Experiment data value; otherwise just
            // use the saved pref value.
            gain == -1f -> ivsExperiment.getMicrophoneGain() ?: 2f
            else -> gain
        }
    }
}
