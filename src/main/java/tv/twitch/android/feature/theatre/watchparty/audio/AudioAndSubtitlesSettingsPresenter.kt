/*
 * Drives the watch-party audio and subtitle settings sheet by turning host calls, view events and
 * the two list adapters' selections into UpdateEvents for a single state updater, then binding and
 * rendering every state it produces. Audio and subtitle choices are also written to
 * TheatreLayoutPreferences as language codes. Changes are reported outward through
 * audioSettingsEventObserver, which re-emits the updater's side effects as AudioSettingsEvents.
 * setChannel has to run before setPrimeContentVolumeAndSubtitles, because the state updater
 * ignores every other event until a channel has moved it out of Uninitialized.
 */
package tv.twitch.android.feature.theatre.watchparty.audio

import io.reactivex.Flowable
import io.reactivex.Maybe

import java.util.Locale

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.theatre.watchparty.PrimeVideoPlayerPropertiesModel
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.shared.watchpartysdk.playback.options.AudioTrack
import tv.twitch.android.shared.watchpartysdk.playback.options.SubtitleTrack

/**
 * The same State type serves as presenter state and view-delegate state, so the view renders
 * exactly the snapshot the updater produced.
 */
class AudioAndSubtitlesSettingsPresenter @Inject constructor(
    private val audioTracksAdapterBinder: AudioTracksAdapterBinder,
    private val subtitlesAdapterBinder: SubtitlesAdapterBinder,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val viewFactory: AudioSettingsViewDelegateFactory,
) : RxPresenter<AudioAndSubtitlesSettingsPresenter.State, AudioAndSubtitlesSettingsViewDelegate>() {

    /**
     * Single source of state for the sheet; every setter and every view or adapter event funnels
     * into it, starting from Uninitialized.
     */
    private val stateUpdater = AudioAndSubtitlesSettingsStateUpdater(State.Uninitialized)

    init {
        registerStateUpdater(stateUpdater)
        registerViewFactory(viewFactory)
        // Each new state, paired with the current view, rebinds both adapters and re-renders, so
        // list contents always follow the latest state.
        directSubscribe(viewAndStateObserver()) { (view, state) ->
            onPresenterStateChanged(view, state)
        }
    }

    override fun attach(viewDelegate: AudioAndSubtitlesSettingsViewDelegate) {
        // Adapters are handed to the view before any event subscription starts, and all three
        // subscriptions end when the view detaches.
        viewDelegate.setAudioTrackAdapter(audioTracksAdapterBinder.adapter)
        viewDelegate.setSubtitlesAdapter(subtitlesAdapterBinder.adapter)
        directSubscribe(
            viewDelegate.eventObserver(),
            DisposeOn.VIEW_DETACHED
        ) {
            onViewEventReceived(it)
        }
        directSubscribe(
            audioTracksAdapterBinder.eventObserver(),
            DisposeOn.VIEW_DETACHED
        ) { event ->
            if (event is AudioTracksAdapterBinder.Event.AudioOptionSelected) {
                // The preference is written before the update is pushed and regardless of state,
                // so it is stored even when the updater drops the event while still Uninitialized.
                theatreLayoutPreferences.selectedWatchPartyAudioTrack = event.model.languageCode
                stateUpdater.pushStateUpdate(UpdateEvent.AudioTrackOptionSelected(event.model))
            }
        }
        directSubscribe(
            subtitlesAdapterBinder.eventObserver(),
            DisposeOn.VIEW_DETACHED
        ) { event ->
            if (event is SubtitlesAdapterBinder.Event.SubtitleOptionSelected) {
                // Choosing "no subtitles" stores null, clearing the saved subtitle preference
                // instead of saving a code.
                val languageCode = when (val model = event.model) {
                    is SubtitleModel.NoSubtitles -> null
                    is SubtitleModel.SubtitleLanguage -> model.languageCode
                }
                theatreLayoutPreferences.selectedWatchPartySubtitleTrack = languageCode
                stateUpdater.pushStateUpdate(UpdateEvent.SubtitleOptionSelected(event.model))
            }
        }
        super.attach(viewDelegate)
    }

    /**
     * Binds the view factory to the given bottom sheet; the sheet's view is then created through
     * showAudioAndSubtitlesSettings.
     */
    fun registerBottomSheet(bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(
            viewFactory = viewFactory,
            bottomSheet = bottomSheetBehaviorViewDelegate,
        )
    }

    /**
     * The first call builds the full state with defaults (both volumes 1.0 and unmuted, subtitles
     * [NoSubtitles], no audio tracks); later calls replace only the channel.
     */
    fun setChannel(channel: ChannelInfo) {
        stateUpdater.pushStateUpdate(UpdateEvent.ChannelInfoUpdated(channel))
    }

    fun showAudioAndSubtitlesSettings() {
        viewFactory.inflate()
    }

    /**
     * The third component of each side-effect emission is the UpdateEvent; the two setup events
     * map to an empty Maybe and are filtered out, so only user-facing changes reach subscribers.
     */
    fun audioSettingsEventObserver(): Flowable<AudioSettingsEvent> {
        return stateUpdater.sideEffectObserver
            .flatMapMaybe { (_, _, sideEffectEvent) ->
                when (sideEffectEvent) {
                    is UpdateEvent.StreamerVolumeChanged -> {
                        Maybe.just(
                            AudioSettingsEvent.StreamerVolumeChanged(
                                sideEffectEvent.volume
                            )
                        )
                    }
                    is UpdateEvent.StreamerMuteChanged -> {
                        Maybe.just(AudioSettingsEvent.StreamerMuteChanged(sideEffectEvent.isMuted))
                    }
                    is UpdateEvent.PrimeVideoMuteChanged -> {
                        Maybe.just(AudioSettingsEvent.PrimeVideoMuteChanged(sideEffectEvent.isMuted))
                    }
                    is UpdateEvent.PrimeVideoVolumeChanged -> {
                        Maybe.just(
                            AudioSettingsEvent.PrimeVideoVolumeChanged(
                                sideEffectEvent.volume
                            )
                        )
                    }
                    is UpdateEvent.AudioTrackOptionSelected -> {
                        Maybe.just(AudioSettingsEvent.AudioTrackChanged(sideEffectEvent.audioOption))
                    }
                    is UpdateEvent.SubtitleOptionSelected -> {
                        // NoSubtitles becomes a null SubtitleTrack, meaning subtitles off; a
                        // language becomes a track built from its display name and code.
                        val subtitleTrack =
                            (sideEffectEvent.subtitle as? SubtitleModel.SubtitleLanguage)?.let {
                                SubtitleTrack(it.languageDisplayName, it.languageCode)
                            }
                        Maybe.just(
                            AudioSettingsEvent.SubtitlesChanged(
                                subtitleTrack
                            )
                        )
                    }
                    is UpdateEvent.VolumeAndSubtitlesInitialized, is UpdateEvent.ChannelInfoUpdated -> Maybe.empty()
                }
            }
    }

    /**
     * Same path as the streamer slider: a volume of 0 or less also marks the streamer muted, and
     * the change is re-emitted on audioSettingsEventObserver.
     */
    fun setStreamerVolume(volume: Float) {
        stateUpdater.pushStateUpdate(UpdateEvent.StreamerVolumeChanged(volume))
    }

    /**
     * The subtitle list always starts with NoSubtitles, then one entry per player subtitle using
     * its id as the display name; two player subtitles give a three-item list.
     */
    fun setPrimeContentVolumeAndSubtitles(properties: PrimeVideoPlayerPropertiesModel) {
        // Set Prime Video content volume and subtitles
        val subtitles =
            listOf(SubtitleModel.NoSubtitles).plus(properties.subtitles.map { subtitle ->
                SubtitleModel.SubtitleLanguage(
                    languageDisplayName = subtitle.id,
                    languageCode = subtitle.languageCode
                )
            })
        // Built from the same fields as the matching list entry, so data-class equality lets
        // onPresenterStateChanged mark it selected; a null selection falls back to NoSubtitles,
        // the first list item.
        val selectedSubtitle =
            properties.selectedSubtitle?.let { subtitle ->
                SubtitleModel.SubtitleLanguage(
                    languageDisplayName = subtitle.id,
                    languageCode = subtitle.languageCode
                )
            } ?: SubtitleModel.NoSubtitles
        // Dropped by the updater if no channel has been set yet.
        stateUpdater.pushStateUpdate(
            UpdateEvent.VolumeAndSubtitlesInitialized(
                primeContentVolume = properties.volume,
                subtitles = subtitles,
                selectedSubtitle = selectedSubtitle,
                audioTracks = properties.audioTracks,
                selectedAudioTrack = properties.selectedAudioTrack
            )
        )
    }

    /**
     * Slider and mute events become state updates; dismissing only detaches the view and leaves
     * state untouched.
     */
    private fun onViewEventReceived(event: AudioAndSubtitlesSettingsViewDelegate.Event) {
        when (event) {
            is AudioAndSubtitlesSettingsViewDelegate.Event.StreamerAudioLevelChanged -> {
                stateUpdater.pushStateUpdate(UpdateEvent.StreamerVolumeChanged(event.currentValue))
            }
            is AudioAndSubtitlesSettingsViewDelegate.Event.StreamerAudioMuteChanged -> {
                stateUpdater.pushStateUpdate(UpdateEvent.StreamerMuteChanged(event.isMuted))
            }
            is AudioAndSubtitlesSettingsViewDelegate.Event.PrimeVideoAudioLevelChanged -> {
                stateUpdater.pushStateUpdate(UpdateEvent.PrimeVideoVolumeChanged(event.currentValue))
            }
            is AudioAndSubtitlesSettingsViewDelegate.Event.PrimeVideoAudioMuteChanged -> {
                stateUpdater.pushStateUpdate(UpdateEvent.PrimeVideoMuteChanged(event.isMuted))
            }
            is AudioAndSubtitlesSettingsViewDelegate.Event.DismissButtonClicked -> {
                viewFactory.detach()
            }
        }
    }

    private fun onPresenterStateChanged(
        viewDelegate: AudioAndSubtitlesSettingsViewDelegate,
        state: State
    ) {
        when (state) {
            is State.AudioAndSubtitles -> {
                // Selection is decided by equality with selectedSubtitle, so exactly the entries
                // equal to it are shown as checked.
                subtitlesAdapterBinder.bindSubtitleOptions(
                    state.subtitles.map { subtitle ->
                        SubtitlesViewModel(
                            isSelected = subtitle == state.selectedSubtitle,
                            subtitle = subtitle
                        )
                    }
                )
                // All track locales are parsed once so each track can be compared against the
                // others for the country check.
                val allLocales = state.audioTracks.map { Locale.forLanguageTag(it.languageCode) }
                audioTracksAdapterBinder.bindAudioOptions(
                    state.audioTracks.map {
                        val locale = Locale.forLanguageTag(it.languageCode)
                        // A null selectedAudioTrack leaves every track unchecked.
                        val isChecked = it == state.selectedAudioTrack
                        AudioTrackViewModel(
                            isSelected = isChecked,
                            showCountryDisplayName = shouldShowCountry(locale, allLocales),
                            audioTrack = it
                        )
                    }
                )
            }
            is State.Uninitialized -> {
                // Nothing to bind before rendering
            }
        }
        // Rendering happens after the adapters are bound, and also for Uninitialized, where
        // nothing is bound.
        viewDelegate.render(state)
    }

    /**
     * True when another track shares the language but not the country: with "en-US" and "en-GB"
     * both show the country; "en-US" alone or beside "fr-FR" does not, since comparing with itself
     * gives the same country.
     */
    private fun shouldShowCountry(currentLocale: Locale, locales: List<Locale>): Boolean {
        return locales.any { locale ->
            currentLocale.language == locale.language && currentLocale.country != locale.country
        }
    }

    /**
     * Uninitialized lasts until a channel arrives; AudioAndSubtitles is the complete snapshot the
     * view renders and the adapters are bound from.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Uninitialized : State()

        data class AudioAndSubtitles(
            val channel: ChannelInfo,
            val primeVideoAudio: AudioSetting,
            val streamerAudio: AudioSetting,
            val subtitles: List<SubtitleModel>,
            val selectedSubtitle: SubtitleModel,
            val audioTracks: List<AudioTrack>,
            val selectedAudioTrack: AudioTrack?
        ) : State()
    }

    /**
     * Mute flag and level for one audio source; the updater derives isMuted from volume on slider
     * changes but keeps volume on mute toggles.
     */
    data class AudioSetting(
        val isMuted: Boolean,
        val volume: Float,
    )

    /**
     * Inputs to the state updater; the same objects come back as side effects, which
     * audioSettingsEventObserver translates outward.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class VolumeAndSubtitlesInitialized(
            val primeContentVolume: Float,
            val subtitles: List<SubtitleModel>,
            val selectedSubtitle: SubtitleModel,
            val audioTracks: List<AudioTrack>,
            val selectedAudioTrack: AudioTrack?
        ) : UpdateEvent()

        data class ChannelInfoUpdated(
            val channel: ChannelInfo
        ) : UpdateEvent()

        data class StreamerVolumeChanged(
            val volume: Float,
        ) : UpdateEvent()

        data class StreamerMuteChanged(
            val isMuted: Boolean,
        ) : UpdateEvent()

        data class PrimeVideoVolumeChanged(
            val volume: Float,
        ) : UpdateEvent()

        data class PrimeVideoMuteChanged(
            val isMuted: Boolean,
        ) : UpdateEvent()

        data class AudioTrackOptionSelected(
            val audioOption: AudioTrack
        ) : UpdateEvent()

        data class SubtitleOptionSelected(
            val subtitle: SubtitleModel
        ) : UpdateEvent()
    }

    /**
     * Events for the host player; AudioTrackChanged is nullable, yet this presenter only creates
     * it from a non-null selected track.
     */
    sealed class AudioSettingsEvent {
        data class StreamerVolumeChanged(
            val volume: Float,
        ) : AudioSettingsEvent()

        data class StreamerMuteChanged(
            val isMuted: Boolean,
        ) : AudioSettingsEvent()

        data class PrimeVideoVolumeChanged(
            val volume: Float,
        ) : AudioSettingsEvent()

        data class PrimeVideoMuteChanged(
            val isMuted: Boolean,
        ) : AudioSettingsEvent()

        data class AudioTrackChanged(
            val audioTrack: AudioTrack?
        ) : AudioSettingsEvent()

        data class SubtitlesChanged(
            val subtitle: SubtitleTrack?
        ) : AudioSettingsEvent()
    }

    companion object
}
