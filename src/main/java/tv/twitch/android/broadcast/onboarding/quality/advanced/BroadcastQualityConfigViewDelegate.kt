/*
 * Binds the quality configuration layout: a nested summary delegate, four dropdown pickers for
 * preset, resolution, frame rate and bitrate, an optimized-settings button and a next button.
 * render applies a QualitySettingsState. It toggles the preset picker and the optimized button,
 * relabels the next button for new users and rebinds the next button's click so it carries the
 * latest params. Clicks are pushed as Event values for whoever observes this delegate.
 */
package tv.twitch.android.broadcast.onboarding.quality.advanced

import android.content.Context
import android.view.View
import android.widget.TextView

import tv.twitch.android.app.broadcast.quality.StreamQualityParams
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.onboarding.quality.BroadcastQualitySummaryViewDelegate
import tv.twitch.android.broadcast.onboarding.quality.advanced.BroadcastQualityConfigPresenter.QualitySettingsState
import tv.twitch.android.broadcast.onboarding.quality.advanced.BroadcastQualityConfigPresenter.SaveMode
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.menus.dropdown.DropDownSelectionViewDelegate

class BroadcastQualityConfigViewDelegate(
    context: Context,
    view: View
) : RxViewDelegate<QualitySettingsState, BroadcastQualityConfigViewDelegate.Event>(context, view) {
    /**
     * render never touches this or the pickers below. They are public, each wraps its own child
     * view, and each is updated separately from this delegate's state.
     */
    val summaryDelegate: BroadcastQualitySummaryViewDelegate =
        BroadcastQualitySummaryViewDelegate(
            context,
            contentView.findViewById(R.id.quality_config_summary)
        )
    val presetQualityPickerDelegate: DropDownSelectionViewDelegate =
        DropDownSelectionViewDelegate(
            context,
            findView(R.id.preset_quality_config_dropdown),
            StringsR.string.preset
        )
    val resolutionPickerDelegate: DropDownSelectionViewDelegate =
        DropDownSelectionViewDelegate(
            context,
            findView(R.id.quality_config_resolution_dropdown),
            StringsR.string.resolution
        )
    val frameRatePickerDelegate: DropDownSelectionViewDelegate =
        DropDownSelectionViewDelegate(
            context,
            findView(R.id.quality_config_frame_rate_dropdown),
            StringsR.string.fps
        )
    val bitratePickerDelegate: DropDownSelectionViewDelegate =
        DropDownSelectionViewDelegate(
            context,
            findView(R.id.quality_config_bitrate_dropdown),
            StringsR.string.bitrate
        )
    private val useOptimizedButton: TextView =
        findView(R.id.quality_config_use_optimized_button)
    private val nextButton: TextView = findView(R.id.advanced_quality_next_button)

    override fun render(state: QualitySettingsState) {
        // Preset options, if supported
        presetQualityPickerDelegate.visibility = if (state.presetOptionsVisible) View.VISIBLE else View.GONE
        // Disable "recommended" button if we're using recommended params
        useOptimizedButton.isEnabled = !state.usingSuggestedParams

        // The label is only ever set here, never reset. Once a new-user state has been rendered,
        // the button keeps the apply text for later states on the same view.
        if (state.newUserExperience) {
            nextButton.setText(StringsR.string.apply_settings)
        }
        // The listener is replaced on each render so the event carries this state's selected
        // params. The boolean is true only when saveMode is SAVE_ON_NEXT.
        nextButton.setOnClickListener({
            pushEvent(Event.NextButtonClicked(state.selectedParams, state.saveMode == SaveMode.SAVE_ON_NEXT))
        })

        // The frame rate picker, the bitrate picker and the next button are made visible on every
        // render, whatever the state holds.
        frameRatePickerDelegate.setVisible(true)
        bitratePickerDelegate.setVisible(true)
        nextButton.visibility = View.VISIBLE
    }

    init {
        // Bound once at construction, since this event carries no state.
        useOptimizedButton.setOnClickListener({ _ ->
            pushEvent(Event.OptimizedSettingsClicked)
        })
    }

    sealed class Event : ViewDelegateEvent {
        data class NextButtonClicked(
            val selectedStreamParams: StreamQualityParams,
            val saveCustomSettings: Boolean
        ) : Event()
        object OptimizedSettingsClicked : Event()
    }
}
