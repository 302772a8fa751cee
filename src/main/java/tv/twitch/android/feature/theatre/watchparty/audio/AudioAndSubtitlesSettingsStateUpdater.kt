/*
 * Reduces each presenter UpdateEvent against the current State into the next State, using only
 * those two values. Until ChannelInfoUpdated arrives the state stays Uninitialized and every other
 * event returns it unchanged, so volume, subtitle and track data pushed before the channel are
 * lost, not buffered. Once AudioAndSubtitles exists, each event replaces only its own fields
 * through copy, leaving unrelated settings as they were.
 */
package tv.twitch.android.feature.theatre.watchparty.audio

import tv.twitch.android.core.mvp.presenter.StateUpdater

/**
 * The parameter type allows only Uninitialized as the starting state, so every updater begins by
 * waiting for a channel.
 */
internal class AudioAndSubtitlesSettingsStateUpdater(
    initialState: AudioAndSubtitlesSettingsPresenter.State.Uninitialized
) : StateUpdater<AudioAndSubtitlesSettingsPresenter.State, AudioAndSubtitlesSettingsPresenter.UpdateEvent>(
    initialState = initialState
) {
    /**
     * Exhaustive when over the sealed UpdateEvent with no else branch, so adding an event subclass
     * forces a new case here.
     */
    override fun processStateUpdate(
        currentState: AudioAndSubtitlesSettingsPresenter.State,
        updateEvent: AudioAndSubtitlesSettingsPresenter.UpdateEvent
    ): AudioAndSubtitlesSettingsPresenter.State {
        return when (updateEvent) {
            is AudioAndSubtitlesSettingsPresenter.UpdateEvent.VolumeAndSubtitlesInitialized -> {
                when (currentState) {
                    AudioAndSubtitlesSettingsPresenter.State.Uninitialized -> {
                        // Ignored rather than queued; calling setPrimeContentVolumeAndSubtitles
                        // before setChannel loses its data.
                        currentState
                    }
                    is AudioAndSubtitlesSettingsPresenter.State.AudioAndSubtitles -> {
                        // Replaces only the Prime Video volume and keeps its mute flag, unlike
                        // PrimeVideoVolumeChanged: muted at 0.5, then initialized with 0.8, gives
                        // muted with volume 0.8. Channel and streamer audio carry over.
                        currentState.copy(
                            primeVideoAudio = currentState.primeVideoAudio.copy(
                                volume = updateEvent.primeContentVolume
                            ),
                            subtitles = updateEvent.subtitles,
                            selectedSubtitle = updateEvent.selectedSubtitle,
                            audioTracks = updateEvent.audioTracks,
                            selectedAudioTrack = updateEvent.selectedAudioTrack
                        )
                    }
                }
            }
            is AudioAndSubtitlesSettingsPresenter.UpdateEvent.ChannelInfoUpdated -> {
                when (currentState) {
                    AudioAndSubtitlesSettingsPresenter.State.Uninitialized -> {
                        // Defaults: both sources at full volume 1.0 and unmuted, subtitles off
                        // with NoSubtitles as the only option, and no audio tracks until
                        // initialization.
                        AudioAndSubtitlesSettingsPresenter.State.AudioAndSubtitles(
                            channel = updateEvent.channel,
                            primeVideoAudio = AudioAndSubtitlesSettingsPresenter.AudioSetting(
                                isMuted = false,
                                volume = 1.0f
                            ),
                            streamerAudio = AudioAndSubtitlesSettingsPresenter.AudioSetting(
                                isMuted = false,
                                volume = 1.0f
                            ),
                            subtitles = listOf(SubtitleModel.NoSubtitles),
                            selectedSubtitle = SubtitleModel.NoSubtitles,
                            audioTracks = listOf(),
                            selectedAudioTrack = null
                        )
                    }
                    is AudioAndSubtitlesSettingsPresenter.State.AudioAndSubtitles -> {
                        // Repeated channel updates change only the channel, keeping volumes and
                        // selections.
                        currentState.copy(channel = updateEvent.channel)
                    }
                }
            }
            is AudioAndSubtitlesSettingsPresenter.UpdateEvent.StreamerVolumeChanged -> {
                when (currentState) {
                    AudioAndSubtitlesSettingsPresenter.State.Uninitialized -> {
                        currentState
                    }
                    is AudioAndSubtitlesSettingsPresenter.State.AudioAndSubtitles -> {
                        // Mute follows the slider: 0.0 (or any negative value) mutes, while 0.4
                        // unmutes, so dragging up from zero unmutes.
                        currentState.copy(
                            streamerAudio = currentState.streamerAudio.copy(
                                volume = updateEvent.volume,
                                isMuted = updateEvent.volume <= 0.0f
                            )
                        )
                    }
                }
            }
            is AudioAndSubtitlesSettingsPresenter.UpdateEvent.StreamerMuteChanged -> {
                when (currentState) {
                    AudioAndSubtitlesSettingsPresenter.State.Uninitialized -> {
                        currentState
                    }
                    is AudioAndSubtitlesSettingsPresenter.State.AudioAndSubtitles -> {
                        // A mute toggle leaves the stored volume alone, so unmuting returns to the
                        // previous level.
                        currentState.copy(
                            streamerAudio = currentState.streamerAudio.copy(isMuted = updateEvent.isMuted)
                        )
                    }
                }
            }
            is AudioAndSubtitlesSettingsPresenter.UpdateEvent.PrimeVideoVolumeChanged -> {
                when (currentState) {
                    AudioAndSubtitlesSettingsPresenter.State.Uninitialized -> {
                        currentState
                    }
                    is AudioAndSubtitlesSettingsPresenter.State.AudioAndSubtitles -> {
                        // Same rule as the streamer slider: a volume at or below 0.0 mutes Prime
                        // Video audio, anything higher unmutes it.
                        currentState.copy(
                            primeVideoAudio = currentState.primeVideoAudio.copy(
                                volume = updateEvent.volume,
                                isMuted = updateEvent.volume <= 0.0f
                            )
                        )
                    }
                }
            }
            is AudioAndSubtitlesSettingsPresenter.UpdateEvent.PrimeVideoMuteChanged -> {
                when (currentState) {
                    AudioAndSubtitlesSettingsPresenter.State.Uninitialized -> {
                        currentState
                    }
                    is AudioAndSubtitlesSettingsPresenter.State.AudioAndSubtitles -> {
                        // Only the flag changes; the Prime Video volume stays as it was.
                        currentState.copy(
                            primeVideoAudio = currentState.primeVideoAudio.copy(isMuted = updateEvent.isMuted)
                        )
                    }
                }
            }
            is AudioAndSubtitlesSettingsPresenter.UpdateEvent.AudioTrackOptionSelected -> {
                when (currentState) {
                    AudioAndSubtitlesSettingsPresenter.State.Uninitialized -> {
                        currentState
                    }
                    is AudioAndSubtitlesSettingsPresenter.State.AudioAndSubtitles -> {
                        // Stored as given, with no check that the track is in audioTracks; the
                        // rendered list checks whichever entries equal it.
                        currentState.copy(selectedAudioTrack = updateEvent.audioOption)
                    }
                }
            }
            is AudioAndSubtitlesSettingsPresenter.UpdateEvent.SubtitleOptionSelected -> {
                when (currentState) {
                    AudioAndSubtitlesSettingsPresenter.State.Uninitialized -> {
                        currentState
                    }
                    is AudioAndSubtitlesSettingsPresenter.State.AudioAndSubtitles -> {
                        // Stored as given; the subtitle list marks as selected whichever entries
                        // equal this model.
                        currentState.copy(selectedSubtitle = updateEvent.subtitle)
                    }
                }
            }
        }
    }
}
