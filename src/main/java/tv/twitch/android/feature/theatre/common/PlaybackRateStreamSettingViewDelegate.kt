/*
 * Builds a list of playback rate choices and keeps one marked selected. One checkbox row per rate
 * is inflated when the object is constructed. Clicking a row emits a selection event and updates
 * the highlight locally, while render applies a selection from outside state. Both paths share one
 * routine.
 */
package tv.twitch.android.feature.theatre.common

import android.view.LayoutInflater
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.theatre.R as TheatreR
import tv.twitch.android.feature.theatre.databinding.StreamSettingsPlaybackRateBinding
import tv.twitch.android.shared.preferences.PlaybackRateSetting
import tv.twitch.android.shared.ui.elements.bottomsheet.LabeledCheckBox

class PlaybackRateStreamSettingViewDelegate(viewBinding: StreamSettingsPlaybackRateBinding) :
    RxViewDelegate<PlaybackRateStreamSettingViewDelegate.State, PlaybackRateStreamSettingViewDelegate.Event>(viewBinding.root) {

    private val playbackRateOptionsHeader: TextView = viewBinding.playbackRateOptionsHeader
    /**
     * Rates are sorted so rows are added slowest first. The map keeps insertion order, so later
     * iteration follows display order too.
     */
    private val playbackRateToViewMap = PlaybackRateSetting.values.sortedBy { it.rate }.associate { playbackRate ->
        LayoutInflater.from(context)
            .inflate(TheatreR.layout.selectable_item, viewBinding.root, false)
            .let { item ->
                (item as LabeledCheckBox).apply {
                    text = playbackRate.getDisplayString(this.context)
                    // Inflation passes false for attaching, so the row is added to the root here,
                    // in sorted order.
                    viewBinding.root.addView(this)
                }
            }.let { playbackRate to it }
    }

    sealed class Event : ViewDelegateEvent {
        data class PlaybackRateSettingSelected(val playbackRateSetting: PlaybackRateSetting) : Event()
    }

    data class State(val selectedPlaybackRateSetting: PlaybackRateSetting) : ViewDelegateState

    init {
        playbackRateOptionsHeader.setText(R.string.playback_rate_label)
        playbackRateToViewMap.forEach { (playbackRateSetting, view) ->
            view.setOnClickListener {
                // The event is pushed first, then the row is highlighted at once without waiting
                // for a new render.
                pushEvent(Event.PlaybackRateSettingSelected(playbackRateSetting))
                selectPlaybackRate(playbackRateSetting)
            }
        }
    }

    /**
     * Only the selection is rendered, because the rows and labels are fixed after construction.
     */
    override fun render(state: State) {
        selectPlaybackRate(state.selectedPlaybackRateSetting)
    }

    /**
     * Each row is selected only if it matches the setting, so at most one row is selected; a
     * setting missing from the map clears them all.
     */
    private fun selectPlaybackRate(playbackRateSetting: PlaybackRateSetting) {
        playbackRateToViewMap.forEach { (viewId, checkboxView) ->
            checkboxView.isSelected = viewId == playbackRateSetting
        }
    }
}
