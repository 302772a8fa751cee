/*
 * Inflates and binds the watch-party audio settings panel, which has two volume rows (broadcaster
 * and primeVideoAudio) plus two checklists, one for subtitles and one for audio tracks. The rows
 * are rendered from presenter State. The checklists show whatever TwitchAdapter callers pass in
 * through setAudioTrackAdapter and setSubtitlesAdapter. User input goes out as Event values
 * through pushEvent: the close button, slider drags, and icon taps that ask for the opposite of
 * the mute state last rendered. render does nothing for Uninitialized, so the views keep their
 * layout defaults until an AudioAndSubtitles state arrives.
 */
package tv.twitch.android.feature.theatre.watchparty.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.google.android.material.slider.Slider

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R.drawable as CoreDrawable
import tv.twitch.android.core.strings.R.string as CoreString
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.feature.theatre.watchparty.audio.AudioAndSubtitlesSettingsPresenter.AudioSetting
import tv.twitch.android.feature.theatre.watchparty.audio.AudioAndSubtitlesSettingsPresenter.State
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

class AudioAndSubtitlesSettingsViewDelegate(
    view: View
) : RxViewDelegate<State, AudioAndSubtitlesSettingsViewDelegate.Event>(view) {

    private val closeButton: View = findView(R.id.close_button)
    private val broadcasterAudioHeader: TextView = findView(R.id.broadcaster_audio_header)
    private val broadcastAudioIcon: ImageView = findView(R.id.broadcaster_audio_icon)
    private val broadcastAudioSlider: Slider = findView(R.id.broadcaster_volume_slider)
    private val primeContentAudioIcon: ImageView = findView(R.id.prime_content_audio_icon)
    private val primeContentAudioSlider: Slider = findView(R.id.prime_content_volume_slider)
    private val subtitlesContainer: ViewGroup = findView(R.id.subtitle_list)

    // Each list delegate is created for its container and then moved into it
    private val subtitlesViewDelegate: ContentListViewDelegate = ContentListViewDelegate.createCustom(
        inflater = LayoutInflater.from(context),
        container = subtitlesContainer,
        listViewDelegateConfig = ListViewDelegateConfig.rowsWithDefaultDivider(context),
        customRecyclerIdConfig = ContentListViewDelegate.CustomRecyclerIdConfig(
            layoutId = R.layout.watch_party_checklist,
            recyclerId = R.id.watch_party_checklist_recycler
        )
    ).also { it.removeFromParentAndAddTo(subtitlesContainer) }

    private val audioTracksContainer: ViewGroup = findView(R.id.audio_tracks_list)

    /**
     * This uses the same checklist layout and recycler id as the subtitles list, but in its own
     * container, so each list gets a separate adapter.
     */
    private val audioTracksViewDelegate: ContentListViewDelegate = ContentListViewDelegate.createCustom(
        inflater = LayoutInflater.from(context),
        container = audioTracksContainer,
        listViewDelegateConfig = ListViewDelegateConfig.rowsWithDefaultDivider(context),
        customRecyclerIdConfig = ContentListViewDelegate.CustomRecyclerIdConfig(
            layoutId = R.layout.watch_party_checklist,
            recyclerId = R.id.watch_party_checklist_recycler
        )
    ).also { it.removeFromParentAndAddTo(audioTracksContainer) }

    init {
        closeButton.setOnClickListener { pushEvent(Event.DismissButtonClicked) }
        // fromUser is false when render assigns the value, so only drags push events; without the
        // check every rendered state would echo its level back as a new change.
        broadcastAudioSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                pushEvent(Event.StreamerAudioLevelChanged(value))
            }
        }
        primeContentAudioSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                pushEvent(Event.PrimeVideoAudioLevelChanged(value))
            }
        }
    }

    /**
     * Inflating with a null parent and attachToRoot false leaves the view unattached, and whoever
     * shows this delegate attaches it.
     */
    constructor(context: Context) : this(
        LayoutInflater.from(context).inflate(R.layout.watch_party_audio_settings, null, false)
    )

    /**
     * Mute events carry the requested new mute state, not the current one, and level events carry
     * the raw slider value.
     */
    sealed class Event : ViewDelegateEvent {
        object DismissButtonClicked : Event()
        data class StreamerAudioMuteChanged(val isMuted: Boolean) : Event()
        data class StreamerAudioLevelChanged(val currentValue: Float) : Event()
        data class PrimeVideoAudioMuteChanged(val isMuted: Boolean) : Event()
        data class PrimeVideoAudioLevelChanged(val currentValue: Float) : Event()
    }

    override fun render(state: State) {
        when (state) {
            State.Uninitialized -> {}
            is State.AudioAndSubtitles -> {
                updateBroadcasterAudio(state.channel, state.streamerAudio)
                updatePrimeVideoAudio(state.primeVideoAudio)
            }
        }
    }

    fun setAudioTrackAdapter(adapter: TwitchAdapter) {
        audioTracksViewDelegate.setAdapter(adapter)
    }

    fun setSubtitlesAdapter(adapter: TwitchAdapter) {
        subtitlesViewDelegate.setAdapter(adapter)
    }

    private fun updateBroadcasterAudio(channel: ChannelInfo, streamerAudio: AudioSetting) {
        broadcasterAudioHeader.text = context.getString(CoreString.watch_party_broadcaster_audio, channel.internationalDisplayName(context))
        broadcastAudioIcon.setImageResource(getAudioIconDrawable(streamerAudio))
        // The description names the action a tap performs, so a muted stream offers "unmute".
        broadcastAudioIcon.contentDescription = if (streamerAudio.isMuted) {
            context.getString(CoreString.watch_party_broadcaster_unmute, channel.internationalDisplayName(context))
        } else {
            context.getString(CoreString.watch_party_broadcaster_mute, channel.internationalDisplayName(context))
        }
        // The listener is replaced on every render and captures that render's streamerAudio, so a
        // tap toggles the last rendered state: rendered isMuted=false pushes isMuted=true.
        broadcastAudioIcon.setOnClickListener { pushEvent(Event.StreamerAudioMuteChanged(isMuted = !streamerAudio.isMuted)) }
        broadcastAudioSlider.value = getSliderValue(streamerAudio)
    }

    private fun updatePrimeVideoAudio(primeVideoAudio: AudioSetting) {
        primeContentAudioIcon.setImageResource(getAudioIconDrawable(primeVideoAudio))
        primeContentAudioIcon.contentDescription = if (primeVideoAudio.isMuted) {
            context.getString(CoreString.watch_party_prime_content_unmute)
        } else {
            context.getString(CoreString.watch_party_prime_content_mute)
        }
        primeContentAudioIcon.setOnClickListener { pushEvent(Event.PrimeVideoAudioMuteChanged(isMuted = !primeVideoAudio.isMuted)) }
        primeContentAudioSlider.value = getSliderValue(primeVideoAudio)
    }

    /**
     * A muted setting shows 0 without touching the stored volume, so a later unmuted state with
     * volume 0.6 puts the slider back at 0.6.
     */
    private fun getSliderValue(audioSetting: AudioSetting) = if (audioSetting.isMuted) 0f else audioSetting.volume

    @DrawableRes
    private fun getAudioIconDrawable(audioSetting: AudioSetting) = when {
        audioSetting.isMuted || audioSetting.volume <= 0f -> CoreDrawable.ic_volume_mute
        else -> CoreDrawable.ic_volume_max
    }

}
